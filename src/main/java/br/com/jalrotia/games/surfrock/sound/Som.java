/*
 * Catalogue of two sound effects, each an id paired with an asset path.
 */
package br.com.jalrotia.games.surfrock.sound;

public class Som {

		public static final int SEAGULL = 0;
		public static final int SEAGULL_DYING = 1;
		
		private static Som[] sons = {new Som(SEAGULL,"sfx/seagull.wav"),
			new Som(SEAGULL_DYING,"sfx/bird_moan.wav")		
			};
		
		private int id;
		private String path;
		
		public Som(int id, String path) {
			super();
			this.id = id;
			this.path = path;
		}
		/**
		 * Linear search that returns null for an id with no entry, such as 2.
		 */
		public static Som getSoundByID(int id){
			Som retorno = null;
			for(Som som: sons){
				if(som.getId() == id){
					retorno = som;
					break;
				}
			}
			return retorno;
		}
		public int getId() {
			return id;
		}
		public String getPath() {
			return path;
		}
}
