package com.calrivan.principal;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

//Arranca la aplicación en Robolectric como lo haría Android, con la actividad MAIN/LAUNCHER del
//manifiesto, e imprime lo que muestra su primera pantalla: mvn test -Dtest=Arranque
@RunWith(RobolectricTestRunner.class)
public class Arranque
{
	@Test
	public void arrancar() throws Exception
	{
		Activity pantalla = Aplicacion.Arrancar();
		System.out.println("== " + pantalla.getClass().getSimpleName());
		Imprimir(pantalla.getWindow().getDecorView());
	}
	
	//Imprime las pestañas, los cuadros de texto y los botones que se ven
	private static void Imprimir(View v)
	{
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v.getId() == android.R.id.title && v instanceof TextView)
			System.out.println((v.getParent() == null || !((View) v.getParent()).isSelected() ? "[pestaña] " : "[pestaña elegida] ") + ((TextView) v).getText());
		else if (v instanceof EditText)
			System.out.println("[cuadro] '" + ((EditText) v).getText() + "' (" + ((EditText) v).getHint() + ")");
		else if (v instanceof Button)
			System.out.println("[botón] " + ((Button) v).getText());
		else if (v instanceof ImageButton)
			System.out.println("[botón con imagen] " + v.getResources().getResourceEntryName(v.getId()));
		else if (v instanceof TextView)
			System.out.println("[texto] " + ((TextView) v).getText());
		if (v instanceof ViewGroup)
		{
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				Imprimir(((ViewGroup) v).getChildAt(i));
		}
	}
}
