/*
 * Holds unlockedLevelId in memory and mirrors it as a single int in "level_settings", written
 * through GameMenu's private file methods. The constructor sets the value to 1 and then reads the
 * file. If the file is missing, it writes 1 so the file exists afterwards.
 */
package br.com.jalrotia.games.surfrock.util;

import android.content.Context;
import android.util.Log;

import br.com.jalrotia.games.surfrock.GameMenu;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/*******************************************************************************************
 * Stores the highest unlocked level id in a private file.
 ******************************************************************************************/
public class PlayerProfileManager {

	static private String FILENAME = "level_settings";
	private GameMenu gameLogicController;
	public int unlockedLevelId;
	
	public PlayerProfileManager(GameMenu gameLogicController)
	{
		this.gameLogicController = gameLogicController;
		unlockedLevelId = 1;
		
		ReadSettings();
	}

	/**
	 * With unlockedLevelId 3, counters 1 to 3 are unlocked and 4 is not.
	 */
	public boolean isLevelUnlocked(int counter) {
		return unlockedLevelId>=counter;
	}

	/**
	 * Raises the value by one at most, whatever the gap: with 2 stored, levelNumber 5 gives 3. The
	 * file is rewritten even when nothing changed.
	 */
	public void increaseUnlockedLevelNumber(int levelNumber)
	{
		if(levelNumber > this.unlockedLevelId)
			this.unlockedLevelId++;
		
		WriteSettings();
	}

	private void WriteSettings() {
		FileOutputStream fos;
		try {
			 fos = gameLogicController.openFileOutput(FILENAME, Context.MODE_PRIVATE);
			 DataOutputStream dos = new DataOutputStream(fos);
			 // writeInt stores four big-endian bytes, which readInt below expects.
			 dos.writeInt(unlockedLevelId);
			 fos.close();
		} catch (Exception e) {
			Log.e("PlayerProfileManager", "Exception: "+e.getMessage());
		}
	}

	private void ReadSettings() {
		FileInputStream fis = null;
		try {
			fis = gameLogicController.openFileInput(FILENAME);
		} catch (FileNotFoundException e1) {
			unlockedLevelId = 1;
			WriteSettings();
			return;
		}
		try {
			// If this read fails, unlockedLevelId keeps the 1 set in the constructor.
			this.unlockedLevelId = new DataInputStream(fis).readInt();
			fis.close();
		} catch (IOException e) { }
	}


}
