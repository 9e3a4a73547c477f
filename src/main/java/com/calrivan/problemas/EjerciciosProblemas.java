package com.calrivan.problemas;

import android.content.Context;
import android.content.res.Resources;

import com.calrivan.principal.R;

//Textos y respuestas de cada problema, numerados desde 1
public class EjerciciosProblemas
{
	//1: a y b de x^3+ax+b; 2: m y n de x^3+mx^2+nx-6 = (x-1)(x-2)(x-3);
	//3: 2x^3+5x^2-14x+3; 4: cociente 2x^2-x-3 y resto 12; 5: área (x+3)(x-2) y perímetro 4x+2 en x=5
	private static final double[] PRIMERAS = {-12, -6, 5, -3, 24};
	private static final double[] SEGUNDAS = {13, 11, 3, 12, 22};
	
	private String titulo;
	private String enunciado;
	private String textoPrimera;
	private String textoSegunda;
	private double respuestaPrimera;
	private double respuestaSegunda;
	
	public void CrearProblema(int ejercicio, Context context)
	{
		Resources res = context.getResources();
		titulo = res.getStringArray(R.array.titulosproblemas)[ejercicio - 1];
		enunciado = res.getStringArray(R.array.enunciadosproblemas)[ejercicio - 1];
		textoPrimera = res.getStringArray(R.array.textosprimera)[ejercicio - 1];
		textoSegunda = res.getStringArray(R.array.textossegunda)[ejercicio - 1];
		respuestaPrimera = PRIMERAS[ejercicio - 1];
		respuestaSegunda = SEGUNDAS[ejercicio - 1];
	}
	
	public String getTitulo()
	{
		return titulo;
	}
	
	public String getEnunciado()
	{
		return enunciado;
	}
	
	public String getTextoPrimera()
	{
		return textoPrimera;
	}
	
	public String getTextoSegunda()
	{
		return textoSegunda;
	}
	
	public double getRespuestaPrimera()
	{
		return respuestaPrimera;
	}
	
	public double getRespuestaSegunda()
	{
		return respuestaSegunda;
	}
}
