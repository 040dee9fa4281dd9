/*
 * Decides whether beta access is enabled by reading the first line of a remote text file and
 * comparing it to a fixed token. Any exception, such as an unreachable host, yields false.
 */
package br.com.jalrotia.games.surfrock;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

public class BetaVersion {
	
	private static BetaVersion instance;

	public boolean verify() {
		return verifyHostFile();
	}

	private boolean verifyHostFile() {
		try {
			URL url = new URL("http://www.studio.example/surfrock_beta.txt");
			BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream()));
			String str = in.readLine();
			in.close();
			if(str.equals("ativacaosurfrockbeta")) return true;
		} catch(Exception ex) {
		}
		return false;
	}


	/**
	 * Singleton
	 */
	public static BetaVersion getInstance() {
		// Lazy creation without synchronization.
		if(instance == null) {
			instance = new BetaVersion();
		}
		return instance;
	}

}
