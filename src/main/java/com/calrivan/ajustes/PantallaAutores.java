package com.calrivan.ajustes;

import android.app.Activity;
import android.os.Bundle;

import com.calrivan.principal.R;

//Pantalla de créditos: el nombre de la aplicación y para qué sirve
public class PantallaAutores extends Activity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.autores);
	}
}
