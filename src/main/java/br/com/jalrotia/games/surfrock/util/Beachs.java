/*
 * Beaches with ids 1 to 8, matching the beach music constants in Musica.
 */
package br.com.jalrotia.games.surfrock.util;

public enum Beachs {
	CALIFORNIA(1),
	MENTAWAI(2),
	TEAHUPOO(3),
	NORONHA(4),
	PIPELINE(5),
	BELLSBEACH(6),
	JEFFREYSBAY(7),
	SOUTHWEST(8);
	
	private int id;
	private Beachs(int id){
		this.id = id;
	}
	
	public int getID(){
		return this.id;
	}
}
