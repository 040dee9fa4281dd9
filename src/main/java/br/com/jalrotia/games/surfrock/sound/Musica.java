/*
 * Fixed catalogue that maps music id constants to asset paths.
 */
package br.com.jalrotia.games.surfrock.sound;

public class Musica {

	/**
	 * The beach constants 1 to 8 match the ids in the Beachs enum, so a beach id can be passed
	 * straight to getMusicaByID.
	 */
	public static final int MUSIC_GAME_MENU = 0;
	public static final int MUSIC_BEACH_CALIFORNIA = 1;
	public static final int MUSIC_BEACH_MENTAWAI = 2;
	public static final int MUSIC_BEACH_TEAHUPOO = 3;
	public static final int MUSIC_BEACH_NORONHA = 4;
	public static final int MUSIC_BEACH_PIPELINE = 5;
	public static final int MUSIC_BEACH_BELLSBEACH = 6;
	public static final int MUSIC_BEACH_JEFFREYSBAY = 7;
	public static final int MUSIC_BEACH_SOUTHWEST = 8;
	
	/**
	 * Each id here equals its array position. PIPELINE and SOUTHWEST use the same file.
	 */
	private static Musica[] musicas = {new Musica(MUSIC_GAME_MENU,"mfx/menu.ogg"),
		new Musica(MUSIC_BEACH_CALIFORNIA,"mfx/01 - Walking the Nose.mp3"),
		new Musica(MUSIC_BEACH_MENTAWAI,"mfx/02 - Dude Lets Surf.mp3"),
		new Musica(MUSIC_BEACH_TEAHUPOO,"mfx/03 - Get a Tube.mp3"),
		new Musica(MUSIC_BEACH_NORONHA,"mfx/04 - Aruana Beach.mp3"),
		new Musica(MUSIC_BEACH_PIPELINE,"mfx/Beach_Party.ogg"),
		new Musica(MUSIC_BEACH_BELLSBEACH,"mfx/Beach_Bum.ogg"),
		new Musica(MUSIC_BEACH_JEFFREYSBAY,"mfx/Neolith.ogg"),
		new Musica(MUSIC_BEACH_SOUTHWEST,"mfx/Beach_Party.ogg")
		};
	
	private int id;
	private String name;
	
	
	Musica(int id, String name) {
		this.id = id;
		this.name = name;
	}
	
	/**
	 * Linear search that returns the first entry with a matching id. It returns null for an id
	 * with no entry, for example 9.
	 */
	public static Musica getMusicaByID(int musicID){
		Musica retorno = null;
		for(Musica musica : musicas){
			if(musica.getId() == musicID){
				retorno = musica;
				break;
			}
		}
		return retorno;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
