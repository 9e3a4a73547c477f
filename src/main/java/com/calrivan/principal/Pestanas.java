package com.calrivan.principal;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TextView;

import com.calrivan.autoevaluacion.PantallaAutoevaluacion;
import com.calrivan.problemas.PantallaProblemas;
import com.calrivan.teoria.PantallaTeoria;

//Clase que pone las cuatro pestañas en las pantallas de teoría, test y problemas, igual que en
//PantallaIntroducirEcuacion: al elegir otra pestaña se abre su pantalla y se cierra la actual
public class Pestanas
{
	private static final String[] NOMBRES = {"teoria", "ecuaciones", "autoevaluacion", "problemas"};
	private static final int[] TEXTOS = {R.string.teoriatab, R.string.practicatab, R.string.testtab, R.string.problemastab};
	private static final int[] IMAGENES = {R.drawable.selectortabteoria, R.drawable.selectortabpractica, R.drawable.selectortabtest, R.drawable.selectortabproblemas};
	private static final int[] CONTENIDOS = {R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4};
	private static final Class<?>[] PANTALLAS = {PantallaTeoria.class, PantallaIntroducirEcuacion.class, PantallaAutoevaluacion.class, PantallaProblemas.class};
	
	//Pone la vista de las pestañas con el layout de la pantalla en la pestaña actual
	public static void Crear(final Activity pantalla, final int actual, int layout)
	{
		pantalla.setContentView(R.layout.pestanas);
		LayoutInflater.from(pantalla).inflate(layout, (ViewGroup) pantalla.findViewById(CONTENIDOS[actual]));
		
		final TabHost tabs = (TabHost) pantalla.findViewById(R.id.tabhost);
		tabs.setup();
		for (int i = 0; i < NOMBRES.length; i++)
		{
			TabHost.TabSpec spec = tabs.newTabSpec(NOMBRES[i]);
			spec.setContent(CONTENIDOS[i]);
			spec.setIndicator(pantalla.getString(TEXTOS[i]), pantalla.getResources().getDrawable(IMAGENES[i]));
			tabs.addTab(spec);
			
			tabs.getTabWidget().getChildAt(i).setBackgroundColor(pantalla.getResources().getColor(R.color.tabpractica));
			TextView tv = (TextView) tabs.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
			tv.setTextColor(pantalla.getResources().getColor(R.color.tabnoselected));
		}
		
		tabs.setCurrentTab(actual);
		TextView tv = (TextView) tabs.getCurrentTabView().findViewById(android.R.id.title);
		tv.setTextColor(pantalla.getResources().getColor(R.color.tabselected));
		
		//Al cambiar de pestaña se abre su pantalla y se cierra esta
		tabs.setOnTabChangedListener(new OnTabChangeListener()
		{
			public void onTabChanged(String tabId)
			{
				int i = tabs.getCurrentTab();
				pantalla.startActivity(new Intent(pantalla.getApplicationContext(), PANTALLAS[i]));
				pantalla.finish();
			}
		});
	}
}
