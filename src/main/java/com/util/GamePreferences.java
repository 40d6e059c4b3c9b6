/*
 * Singleton holding the player's saved progress: score, selected car, money, destroyed cars, a
 * bought flag per car and two one-time flags. init must run once before load, which reads each
 * value from the libGDX Preferences store into public fields; other code edits those fields and
 * calls save to write them back and flush.
 */
package com.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Array;

public class GamePreferences 
{
	public static final String TAG = GamePreferences.class.getName();
	
	public static GamePreferences instance = new GamePreferences();
	
	public boolean firstTime;
	public boolean votarPressed;
	public int score;
	public int selectedCar;
	public int money;
	public Array<Boolean> comprado;
	public int cochesDestroy;
	private Preferences prefs;
	
	
	// singleton: prevent instantiation from other classes
	private GamePreferences () 
	{
		
	}
	
	public void init()
	{
		// The null check keeps a repeated init from replacing the store and the comprado list.
		if(prefs==null)
		{
			//load game 
			prefs = Gdx.app.getPreferences(Constants.PREFERENCES);
			
			comprado = new Array<Boolean>();
		}
		
	}
	
	public void load () 
	{
		// load persistent game data
		firstTime = prefs.getBoolean("first", true);
		votarPressed = prefs.getBoolean("vot", false);
		
		// Negative stored numbers are read as 0.
		score = prefs.getInteger("sc", 0);
		if(score<0)
			score=0;
		selectedCar = prefs.getInteger("car", 0);
		if(selectedCar<0)
			selectedCar=0;
		money = prefs.getInteger("mo", 0);
		if(money<0)
			money=0;
		cochesDestroy=prefs.getInteger("des",0);
		if (cochesDestroy<0)
			cochesDestroy=0;
		// One entry per car, with the index matching the Constants car tables; car 0 defaults to
		// bought and the rest to not bought.
		comprado.add(prefs.getBoolean("c00", true));	
		comprado.add(prefs.getBoolean("c01", false));
		comprado.add(prefs.getBoolean("c02", false));		
		comprado.add(prefs.getBoolean("c03", false));
		comprado.add(prefs.getBoolean("c04", false));
		comprado.add(prefs.getBoolean("c05", false));
		comprado.add(prefs.getBoolean("c06", false));	
		comprado.add(prefs.getBoolean("c07", false));
		comprado.add(prefs.getBoolean("c08", false));		
		comprado.add(prefs.getBoolean("c09", false));
		comprado.add(prefs.getBoolean("c10", false));
		comprado.add(prefs.getBoolean("c11", false));
	
		Gdx.app.debug(TAG, "score cargadas: " + score);
		Gdx.app.debug(TAG, "car cargadas: " + selectedCar);
		Gdx.app.debug(TAG, "money cargadas: " + money);
	
		Gdx.app.debug(TAG, "1 car comprados cargadas: " + comprado.get(0));
		Gdx.app.debug(TAG, "first time: "+ firstTime);
	}
	
	public void save () 
	{
		// save persistent game data
		if(prefs != null && (score >= 0 || selectedCar >= 0))
		{
			// The first save clears firstTime, so later loads see first as false.
			if(firstTime)
				firstTime=false;
			
			prefs.putBoolean("first", firstTime);
			prefs.putBoolean("vot", votarPressed);
			
			// Keys must match those in load, or saved values are read back as defaults.
			prefs.putInteger("sc", score);
			prefs.putInteger("car", selectedCar);
			prefs.putInteger("mo", money);
			prefs.putInteger("des", cochesDestroy);
			
			// Car 0 is written as bought regardless of comprado.get(0).
			prefs.putBoolean("c00", true);
			prefs.putBoolean("c01", comprado.get(1));
			prefs.putBoolean("c02", comprado.get(2));		
			prefs.putBoolean("c03", comprado.get(3));
			prefs.putBoolean("c04", comprado.get(4));
			prefs.putBoolean("c05", comprado.get(5));
			prefs.putBoolean("c06", comprado.get(6));	
			prefs.putBoolean("c07", comprado.get(7));
			prefs.putBoolean("c08", comprado.get(8));		
			prefs.putBoolean("c09", comprado.get(9));
			prefs.putBoolean("c10", comprado.get(10));
			prefs.putBoolean("c11", comprado.get(11));
			
			// flush writes the values to storage; without it the puts may not persist.
			prefs.flush();
		
			Gdx.app.debug(TAG, "score guardadas: " + score);
			Gdx.app.debug(TAG, "car guardadas: " + selectedCar);
			Gdx.app.debug(TAG, "money guardadas: " + money);		
			Gdx.app.debug(TAG, "1 car comprados guardadas: " + comprado.get(0));
		}
	}



}
