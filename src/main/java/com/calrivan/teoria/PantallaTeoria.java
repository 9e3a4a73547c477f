package com.calrivan.teoria;

import android.app.Activity;
import android.os.Bundle;

import com.calrivan.principal.Pestanas;
import com.calrivan.principal.R;

//Pestaña de teoría: explica las seis operaciones que se practican
public class PantallaTeoria extends Activity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Pestanas.Crear(this, 0, R.layout.teoria);
	}
}
