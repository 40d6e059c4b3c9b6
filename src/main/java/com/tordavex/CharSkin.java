/*
 * Lets a menu browse car skins by moving GamePreferences.instance.selectedCar up or down with
 * wrap-around. After every change it refreshes the preview image (frame 0 of that car's animation)
 * and imgCarShow, which mirrors the comprado flag for that index. The index lives in shared
 * preferences, so every reader of selectedCar sees the change at once.
 */
package com.tordavex;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.menu.Assets;
import com.util.Constants;
import com.util.GamePreferences;

public class CharSkin {

	public static final String TAG = CharSkin.class.getName();

	public TextureRegion  imgCar;
	public boolean imgCarShow;

	public CharSkin(){
		init();
	}

	public void init ()
	{
		// Reads the current shared index without changing it, so the preview matches whatever was
		// last selected.
		imgCar=Assets.instance.taxi.car.get(GamePreferences.instance.selectedCar).getKeyFrame(0);
		if(GamePreferences.instance.comprado.get(GamePreferences.instance.selectedCar))
			imgCarShow=true;
		else
			imgCarShow=false;
	}

	/**
	 * Writes the new index straight back into GamePreferences and then refreshes the image and
	 * purchase flag for it.
	 */
	public void SkinDown()
	{
		GamePreferences.instance.selectedCar = subIndex(GamePreferences.instance.selectedCar, Constants.SKINS_NUMBER);
		imgCar=Assets.instance.taxi.car.get(GamePreferences.instance.selectedCar).getKeyFrame(0);
		if(GamePreferences.instance.comprado.get(GamePreferences.instance.selectedCar))
			imgCarShow=true;
		else
			imgCarShow=false;
	}
	public void SkinUp()
	{
		GamePreferences.instance.selectedCar = addIndex(GamePreferences.instance.selectedCar, Constants.SKINS_NUMBER);
		imgCar=Assets.instance.taxi.car.get(GamePreferences.instance.selectedCar).getKeyFrame(0);
		if(GamePreferences.instance.comprado.get(GamePreferences.instance.selectedCar))
			imgCarShow=true;
		else
			imgCarShow=false;
	}

	/**
	 * Wraps from the first skin to the last. For example, with 5 skins, index 0 becomes 4.
	 */
	private int subIndex (int selectedIndex, int MAX_SKINS)
	{
		selectedIndex--;
		if (selectedIndex < 0) selectedIndex = MAX_SKINS-1; 
		Gdx.app.debug(TAG, "selectedIndex: " + selectedIndex);
		return selectedIndex;
	}
	/**
	 * Wraps from the last skin to the first by modulo. For example, with 5 skins, 4 + 1 = 5 and 5
	 * % 5 = 0.
	 */
	private int addIndex (int selectedIndex, int MAX_SKINS)
	{
		selectedIndex++;
		selectedIndex = selectedIndex % MAX_SKINS;
		Gdx.app.debug(TAG, "selectedIndex: " + selectedIndex);
		return selectedIndex;
	}

}
