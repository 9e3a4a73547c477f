/*
 * Robolectric tests of the practice screen, which is the launcher activity. Each test starts from
 * Aplicacion.Arrancar, which clears the texts kept in Ajustes and makes it reread its preferences.
 * The tests then drive the on-screen keys and operation buttons. They check the tab setup, typing
 * at the cursor of the touched box, the toast for each rejected input, that both texts outlive a
 * trip to another tab, and what back stores.
 */
package com.calrivan.principal;

import static com.calrivan.principal.Aplicacion.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.calrivan.teoria.PantallaTeoria;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PantallaIntroducirEcuacionTest
{
	@Test
	public void arrancaEnPracticaConCuatroPestanas() throws Exception
	{
		Activity p = Arrancar();
		assertTrue(p instanceof PantallaIntroducirEcuacion);
		TabHost tabs = (TabHost) p.findViewById(R.id.tabhost);
		// Practice is tab 1, matching its place in the PANTALLAS order of Pestanas.
		assertEquals(1, tabs.getCurrentTab());
		String[] nombres = {"Teoría", "Práctica", "Test", "Problemas"};
		assertEquals(nombres.length, tabs.getTabWidget().getTabCount());
		for (int i = 0; i < nombres.length; i++)
			assertEquals(nombres[i], ((TextView) tabs.getTabWidget().getChildAt(i).findViewById(android.R.id.title)).getText().toString());
	}
	
	@Test
	public void tecladoEscribeEnElCursorDelCuadroTocado() throws Exception
	{
		Activity p = Arrancar();
		EditText e = (EditText) p.findViewById(R.id.e);
		EditText a1 = (EditText) p.findViewById(R.id.EditText01);
		Teclear(p, R.id.e, "x+1");
		//Toca entre la x y el signo, con el ancho de carácter que estima la pantalla
		Tocar(e, 1.5f * (e.getPaddingLeft() + e.getTextScaleX()));
		// The cursor lands after the x, so xelev and dos insert "^2" there to give "x^2+1". One
		// press of borrar then removes the "2" before the cursor, leaving "x^+1" with the cursor
		// at 2.
		assertEquals(1, e.getSelectionStart());
		Pulsar(p, R.id.xelev);
		Pulsar(p, R.id.dos);
		assertEquals("x^2+1", e.getText().toString());
		Pulsar(p, R.id.borrar);
		assertEquals("x^+1", e.getText().toString());
		assertEquals(2, e.getSelectionStart());
		
		// Teclear touches the second box first, so the typing and the later long press on borrar
		// act only on that box and leave the first one as it was.
		Teclear(p, R.id.EditText01, "x-3");
		assertEquals("x-3", a1.getText().toString());
		assertEquals("x^+1", e.getText().toString());
		p.findViewById(R.id.borrar).performLongClick();
		assertEquals("", a1.getText().toString());
		assertEquals("x^+1", e.getText().toString());
	}
	
	@Test
	public void cadaComprobacionDaSuAviso() throws Exception
	{
		Activity p = Arrancar();
		String incorrecta = p.getString(R.string.ecuacionincorrecta);
		String ruffini = p.getString(R.string.errorruffini);
		// Each row holds the p text, the q text, the operation button and the expected toast. For
		// the range errors, the limits (10000 for coefficients, 30 for exponents) follow the
		// string resource in the expected text.
		Object[][] casos = {
			{"", "x", R.id.suma, incorrecta},
			{"x^2+", "x", R.id.suma, incorrecta},
			{"xx", "x", R.id.resta, incorrecta},
			{"2^3", "x", R.id.suma, p.getString(R.string.errornumeroelevado)},
			{"10001x", "x", R.id.resta, p.getString(R.string.errornumerosenormes) + " -10000 y 10000."},
			{"12345678901", "x", R.id.suma, p.getString(R.string.errornumerosenormes) + " -10000 y 10000."},
			{"x^3x^2", "x", R.id.suma, incorrecta},
			{"x^x", "x", R.id.por, incorrecta},
			{"x^2", "x^x", R.id.resolver1, incorrecta},
			{"x", "5x^31", R.id.por, p.getString(R.string.errornumerosenormesexp) + " 30."},
			{"x^31", "x", R.id.resolver2, p.getString(R.string.errornumerosenormesexp) + " 30."},
			{"x+-1", "x", R.id.suma, incorrecta},
			{"x^-2", "x", R.id.por, incorrecta},
			{"x", "x^2", R.id.entre, p.getString(R.string.errordivisor)},
			{"x^2", "x^2", R.id.resolver1, ruffini},
			{"x^2", "2x+1", R.id.resolver2, ruffini},
		};
		for (Object[] caso : casos)
		{
			// The reset makes Toast() return this case's toast rather than one left from an
			// earlier row.
			ShadowToast.reset();
			Teclear(p, R.id.e, (String) caso[0]);
			Teclear(p, R.id.EditText01, (String) caso[1]);
			Pulsar(p, (Integer) caso[2]);
			// The message carries both inputs, so a failing row names itself. The null next
			// activity shows that no rejected input opened the resolution screen.
			assertEquals(caso[0] + " , " + caso[1], caso[3], Toast());
			assertNull(shadowOf(p).getNextStartedActivity());
		}
	}
	
	@Test
	public void losTextosSobrevivenAOtraPantalla() throws Exception
	{
		Activity p = Arrancar();
		Teclear(p, R.id.e, "x^2-1");
		Teclear(p, R.id.EditText01, "x+1");
		Pestana(p, 0);
		// Changing tab finishes the current screen, as Pestanas does. vuelta is a fresh instance
		// built from the started intent without saved state, so the texts must outlive the
		// activity itself.
		assertTrue(p.isFinishing());
		Activity teoria = Siguiente(p, PantallaTeoria.class);
		Pestana(teoria, 1);
		Activity vuelta = Siguiente(teoria, PantallaIntroducirEcuacion.class);
		assertEquals("x^2-1", ((EditText) vuelta.findViewById(R.id.e)).getText().toString());
		assertEquals("x+1", ((EditText) vuelta.findViewById(R.id.EditText01)).getText().toString());
	}
	
	@Test
	public void atrasGuardaPantallaYCierra() throws Exception
	{
		Activity p = Arrancar();
		Pulsar(p, R.id.back);
		assertTrue(p.isFinishing());
		// The default 0 given to getInt makes this fail if back wrote nothing under "pantalla".
		assertEquals(1, p.getSharedPreferences("preferenciasPOL", Context.MODE_PRIVATE).getInt("pantalla", 0));
	}
	
	@Test
	public void webDeLaEditorial() throws Exception
	{
		// ComprobarWeb checks both the view intent and the dialog shown once no activity can
		// resolve it.
		ComprobarWeb(Arrancar());
	}
}
