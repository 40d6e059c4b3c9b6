/*
 * Singleton that picks the instructions image path: Spanish for language code "spa", English for
 * any other.
 */
package com.util;

public class Translate
{
	public final static Translate  instance= new Translate();
	
	public String instrucciones;
	private Translate()
	{
		
	}
	
	public void init(String idioma)
	{
		if (idioma.equals("spa"))
		{
			instrucciones=Constants.INSTRUCCIONES_ESP;
		}
		else
		{
			instrucciones=Constants.INSTRUCCIONES_ENG;
		}
	}
}
