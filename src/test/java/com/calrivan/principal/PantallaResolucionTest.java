/*
 * Tests the resolution screen reached from practice. Resolver types p and q, presses an operation
 * and follows to PantallaResolucion. ResolverDeUnaVez first stores speed 1, so the whole text is
 * there without waiting. textView2 holds the operands, textView3 the working and barrasuperior the
 * title. The tests check the final lines of each operation, the splitting of an overlong line, and
 * that step-by-step writing stops after back.
 */
package com.calrivan.principal;

import static com.calrivan.principal.Aplicacion.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.calrivan.resolucion.PantallaResolucion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PantallaResolucionTest
{
	//Escribe p y q en la pantalla de práctica, pulsa la operación y abre la resolución
	static Activity Resolver(String p, String q, int operacion) throws Exception
	{
		Activity practica = Arrancar();
		Teclear(practica, R.id.e, p);
		Teclear(practica, R.id.EditText01, q);
		Pulsar(practica, operacion);
		return Siguiente(practica, PantallaResolucion.class);
	}
	
	//Resolución mostrada de una vez, como la guarda la pantalla de ajustes
	static Activity ResolverDeUnaVez(String p, String q, int operacion) throws Exception
	{
		// This is written to preferences before Resolver calls Arrancar. Arrancar clears cargado,
		// so the screen's first getvelocidad reads 1.
		RuntimeEnvironment.getApplication().getSharedPreferences("preferenciasPOL", Context.MODE_PRIVATE).edit().putInt("velocidad", 1).commit();
		return Resolver(p, q, operacion);
	}
	
	static String Texto(Activity pantalla, int id)
	{
		return ((TextView) pantalla.findViewById(id)).getText().toString();
	}
	
	@Test
	public void suma() throws Exception
	{
		Activity r = ResolverDeUnaVez("x^2+3x-2", "2x^2-x+5", R.id.suma);
		assertEquals(r.getString(R.string.suma), Texto(r, R.id.barrasuperior));
		// Adding like terms gives x^2: 1+2=3, x: 3-1=2, constant: -2+5=3, hence 3x^2+2x+3.
		assertTrue(Texto(r, R.id.textView3).endsWith("p(x) + q(x) = (x^2+3x-2) + (2x^2-x+5) =\n\t\t3x^2+2x+3"));
		assertEquals("p(x) = x^2+3x-2\nq(x) = 2x^2-x+5", Texto(r, R.id.textView2));
	}
	
	@Test
	public void resta() throws Exception
	{
		Activity r = ResolverDeUnaVez("x^2+3x-2", "2x^2-x+5", R.id.resta);
		// p minus q gives x^2: 1-2=-1, x: 3-(-1)=4, constant: -2-5=-7.
		assertTrue(Texto(r, R.id.textView3).endsWith("=\n\t\t-x^2+4x-7"));
	}
	
	@Test
	public void producto() throws Exception
	{
		Activity r = ResolverDeUnaVez("x+1", "x-1", R.id.por);
		// Each term of q multiplies p: x(x+1) + (-1)(x+1) = x^2+x-x-1 = x^2-1. A zero factor gives
		// a single step ending in 0.
		assertTrue(Texto(r, R.id.textView3).endsWith("(x)*(x+1) + (-1)*(x+1) =\n\t\t(x^2+x) + (-x-1) =\n\t\tx^2-1"));
		r = ResolverDeUnaVez("x+1", "0", R.id.por);
		assertTrue(Texto(r, R.id.textView3).endsWith("(x+1)*(0) =\n\t\t0"));
	}
	
	@Test
	public void division() throws Exception
	{
		Activity r = ResolverDeUnaVez("x^3-2x+1", "x-1", R.id.entre);
		assertEquals("p(x) = x^3-2x+1\nq(x) = x-1", Texto(r, R.id.textView2));
		String texto = Texto(r, R.id.textView3);
		// Dividing x^3-2x+1 by x-1 gives quotient x^2+x-1, and the last line is the remainder 0.
		assertTrue(texto.contains("└─────────\n\t   ────────     x^2+x-1\n"));
		assertTrue(texto.endsWith("\t\t\t\t   0\n"));
	}
	
	@Test
	public void ruffini() throws Exception
	{
		Activity r = ResolverDeUnaVez("2x^3-5x+7", "x+3", R.id.resolver1);
		assertEquals(r.getString(R.string.truffini), Texto(r, R.id.barrasuperior));
		// With root -3, the coefficients 2, 0, -5, 7 give 2, then 0-6=-6, then -5+18=13, and a
		// remainder of 7-39=-32.
		assertTrue(Texto(r, R.id.textView3).contains("\tCociente: 2x^2-6x+13\n\tResto: -32"));
	}
	
	@Test
	public void teoremaDelResto() throws Exception
	{
		Activity r = ResolverDeUnaVez("x^3-2x+1", "x-2", R.id.resolver2);
		String texto = Texto(r, R.id.textView3);
		// p(2)=8-4+1=5, which is not zero, so the text says x-2 is not a factor.
		assertTrue(texto.contains("\tp(2) = (2)^3-2(2)+1 = 5\n"));
		assertTrue(texto.contains(r.getString(R.string.trestono) + " x-2 "));
		//Una línea más ancha que el bloque y sin espacios se parte sin perder caracteres
		String p = "1" + "+1".repeat(249);
		r = ResolverDeUnaVez(p, "x-1", R.id.resolver2);
		assertTrue(Texto(r, R.id.textView3).replace("\n", "").contains(p + "."));
	}
	
	@Test
	public void pasoAPasoSeEscribeLetraALetraHastaAtras() throws Exception
	{
		Activity r = Resolver("x^3-2x+1", "x-1", R.id.entre);
		// After 450 ms of step-by-step writing, textView2 must hold a non-empty strict prefix of
		// the operands.
		Thread.sleep(450);
		shadowOf(Looper.getMainLooper()).idle();
		String escrito = Texto(r, R.id.textView2);
		String operandos = "p(x) = x^3-2x+1\nq(x) = x-1";
		assertTrue(escrito, escrito.length() > 0 && escrito.length() < operandos.length() && operandos.startsWith(escrito));
		
		Pulsar(r, R.id.back);
		assertTrue(r.isFinishing());
		// After back, two reads 300 ms apart give the same length, so the writing stopped once the
		// screen was finishing.
		Thread.sleep(150);
		shadowOf(Looper.getMainLooper()).idle();
		int longitud = Texto(r, R.id.textView2).length();
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(longitud, Texto(r, R.id.textView2).length());
	}
	
	@Test
	public void webDeLaEditorial() throws Exception
	{
		// The resolution screen has the same publisher button and fallback dialog as practice.
		ComprobarWeb(ResolverDeUnaVez("x", "x", R.id.suma));
	}
}
