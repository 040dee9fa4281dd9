/*
 * Static helpers: a touch debounce that uses shared timestamp state, and an MD5 hex digest.
 */
package br.com.jalrotia.games.surfrock.util;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;

public class Utils {
	
	private static long lDateTime = -1;
	
	/**
	 * The first call records the time and returns true. After that, a call returns true only when
	 * more than 500 ms have passed since the last accepted call, and rejected calls do not move
	 * the timestamp. For example, acceptance at 0 ms gives false at 300 ms and true at 600 ms.
	 */
	public static boolean checkTouchTime(){
		boolean teste = true;
		if(lDateTime == -1){
			//Primeiro acesso
			lDateTime = new Date().getTime();
		}else{
			long lDateCurrentTime = new Date().getTime();
			if((lDateCurrentTime - lDateTime) > 500){
				lDateTime = lDateCurrentTime;
			}else{
				teste = false;
			}
		}
		return teste;
	}
	
	/**
	 * Encodes with the platform default charset. It returns null if MD5 is unavailable.
	 */
	public static String md5(String password) {
        String hashword = null;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(password.getBytes());
            BigInteger hash = new BigInteger(1, md5.digest());
            hashword = hash.toString(16);
            // BigInteger drops leading zeros, so the result is padded back to 32 characters.
            while(hashword.length() < 32)
                  hashword = "0"+hashword;
        } catch (NoSuchAlgorithmException nsae) {
               // ignore
        }
        return hashword;
 }
}
