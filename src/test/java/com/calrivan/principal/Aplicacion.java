package com.calrivan.principal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TabHost;

import com.calrivan.ajustes.Ajustes;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

//Ayudas de las pruebas: arrancar la aplicación, seguir a la pantalla que se abre y usar el teclado
public class Aplicacion
{
	private static final String TECLAS = "0123456789x^+-";
	private static final int[] IDS = {R.id.cero, R.id.uno, R.id.dos, R.id.tres, R.id.cuatro, R.id.cinco, R.id.seis,
		R.id.siete, R.id.ocho, R.id.nueve, R.id.equis, R.id.xelev, R.id.mas, R.id.menos};
	
	//Arranca la aplicación como un proceso nuevo, con la actividad MAIN/LAUNCHER del manifiesto
	public static Activity Arrancar() throws Exception
	{
		Ajustes.setecuacion("");
		Ajustes.seta("");
		Ajustes.setp_primera(0);
		Ajustes.setp_primera1(0);
		Field cargado = Ajustes.class.getDeclaredField("cargado");
		cargado.setAccessible(true);
		cargado.setBoolean(null, false);
		
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
			.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo inicio = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0).get(0);
		Class<? extends Activity> clase = Class.forName(inicio.activityInfo.name).asSubclass(Activity.class);
		return Robolectric.buildActivity(clase, intent).setup().get();
	}
	
	//Abre la pantalla que la actual ha pedido, que debe ser de la clase dada, y le da el foco
	public static <T extends Activity> ActivityController<T> Abrir(Activity actual, Class<T> clase)
	{
		Intent intent = shadowOf(actual).getNextStartedActivity();
		assertEquals(clase.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(clase, intent).setup().windowFocusChanged(true);
	}
	
	public static <T extends Activity> T Siguiente(Activity actual, Class<T> clase)
	{
		return Abrir(actual, clase).get();
	}
	
	//Elige una pestaña de la pantalla
	public static void Pestana(Activity pantalla, int i)
	{
		((TabHost) pantalla.findViewById(R.id.tabhost)).getTabWidget().getChildAt(i).performClick();
	}
	
	//El botón de la editorial abre su web y, si ninguna aplicación puede, muestra un diálogo
	public static void ComprobarWeb(Activity pantalla)
	{
		Pulsar(pantalla, R.id.ImageButton1);
		Intent web = shadowOf(pantalla).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://www.editorial.example", web.getDataString());
		
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		Pulsar(pantalla, R.id.ImageButton1);
		AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialogo.isShowing());
		assertEquals(pantalla.getString(R.string.appweb), shadowOf(dialogo).getMessage().toString());
	}
	
	//Toca un cuadro de texto en la posición x
	public static void Tocar(EditText cuadro, float x)
	{
		long t = SystemClock.uptimeMillis();
		cuadro.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
		cuadro.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 5, 0));
	}
	
	//Vacía el cuadro con una pulsación larga en borrar y escribe con las teclas de la pantalla
	public static void Teclear(Activity pantalla, int cuadro, String texto)
	{
		Tocar((EditText) pantalla.findViewById(cuadro), 1);
		pantalla.findViewById(R.id.borrar).performLongClick();
		for (char c : texto.toCharArray())
			pantalla.findViewById(IDS[TECLAS.indexOf(c)]).performClick();
	}
	
	public static void Pulsar(Activity pantalla, int id)
	{
		pantalla.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
	
	public static String Toast()
	{
		return ShadowToast.getTextOfLatestToast();
	}
}
