package com.calrivan.ajustes;

import android.content.Context;
import android.content.SharedPreferences;

import com.calrivan.principal.PantallaIntroducirEcuacion;

//Clase que guarda los valores que comparten las pantallas de la aplicación
public class Ajustes
{
	//Ecuaciones escritas y posiciones del cursor y del primer carácter visible de cada cuadro,
	//que duran mientras la aplicación está abierta
	private static String ecuacion = "";
	private static String a = "";
	private static int p_actual = 0;
	private static int p_primera = 0;
	private static int p_actual1 = 0;
	private static int p_primera1 = 0;
	
	//Progreso de los problemas y velocidad de la resolución, que se leen de "preferenciasPOL"
	//la primera vez que se piden
	private static boolean cargado = false;
	private static int problema;
	private static int velocidad;
	
	//Método que lee los valores guardados en anteriores ejecuciones
	private static void Cargar()
	{
		if (!cargado)
		{
			SharedPreferences preferencias = PantallaIntroducirEcuacion.getContext().getSharedPreferences("preferenciasPOL", Context.MODE_PRIVATE);
			problema = preferencias.getInt("problema", 1);
			velocidad = preferencias.getInt("velocidad", 0);
			cargado = true;
		}
	}
	
	public static String getecuacion()
	{
		return ecuacion;
	}
	
	public static void setecuacion(String e)
	{
		ecuacion = e;
	}
	
	public static String geta()
	{
		return a;
	}
	
	public static void seta(String e)
	{
		a = e;
	}
	
	public static void setp_actual(int p)
	{
		p_actual = p;
	}
	
	public static int getp_primera()
	{
		return p_primera;
	}
	
	public static void setp_primera(int p)
	{
		p_primera = p;
	}
	
	public static void setp_actual1(int p)
	{
		p_actual1 = p;
	}
	
	public static int getp_primera1()
	{
		return p_primera1;
	}
	
	public static void setp_primera1(int p)
	{
		p_primera1 = p;
	}
	
	public static int getproblema()
	{
		Cargar();
		return problema;
	}
	
	public static void setproblema(int p)
	{
		Cargar();
		problema = p;
	}
	
	public static int getvelocidad()
	{
		Cargar();
		return velocidad;
	}
	
	public static void setvelocidad(int v)
	{
		Cargar();
		velocidad = v;
	}
}
