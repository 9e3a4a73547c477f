package com.calrivan.autoevaluacion;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.calrivan.principal.Pestanas;
import com.calrivan.principal.R;

//Pestaña de test: preguntas con respuesta numérica que se corrigen con un botón
public class PantallaAutoevaluacion extends Activity implements View.OnClickListener
{
	private static final int[] RESPUESTAS = {R.id.respuesta1, R.id.respuesta2, R.id.respuesta3};
	//Resto de x^3-2x+1 entre x-2, coeficiente de x en (x+3)(x-5) y término independiente de (x^2+5x+6):(x+2)
	private static final double[] SOLUCIONES = {5, -2, 3};
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Pestanas.Crear(this, 2, R.layout.autoevaluacion);
		findViewById(R.id.comprobacion).setOnClickListener(this);
	}
	
	//Dice de cada pregunta si es correcta, o pide números si alguna respuesta no lo es
	public void onClick(View v)
	{
		String resultado = "";
		try
		{
			for (int i = 0; i < RESPUESTAS.length; i++)
			{
				EditText et = (EditText) findViewById(RESPUESTAS[i]);
				double respuesta = Double.parseDouble(et.getText().toString());
				int texto = (respuesta == SOLUCIONES[i]) ? R.string.preguntacorrecta : R.string.preguntaincorrecta;
				resultado += getString(texto, i + 1) + "\n";
			}
			Toast.makeText(getApplicationContext(), resultado.trim(), Toast.LENGTH_LONG).show();
		}
		catch(NumberFormatException e)
		{
			Toast.makeText(getApplicationContext(), getString(R.string.errorintroducirsolucion), Toast.LENGTH_LONG).show();
		}
	}
}
