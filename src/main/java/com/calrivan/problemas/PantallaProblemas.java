/*
 * Shows the problems tab (index 3 in Pestanas) as a list in which Ajustes.getproblema() is the
 * count of unlocked problems. Rows below that count open PantallaResolverProblemas, and later rows
 * are marked locked. The list is rebuilt in onResume rather than onCreate, so that coming back
 * from a solved problem shows the raised count.
 */
package com.calrivan.problemas;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.calrivan.ajustes.Ajustes;
import com.calrivan.principal.Pestanas;
import com.calrivan.principal.R;

//Pestaña de problemas: lista los problemas; se abren los ya desbloqueados y el resto aparece bloqueado
public class PantallaProblemas extends Activity implements OnItemClickListener
{
	private ListView lista;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Pestanas.Crear(this, 3, R.layout.problemas);
		lista = (ListView) findViewById(R.id.lista);
		lista.setOnItemClickListener(this);
	}
	
	//Al volver de resolver un problema la lista muestra el nuevo desbloqueado
	@Override
	public void onResume()
	{
		super.onResume();
		String[] titulos = getResources().getStringArray(R.array.titulosproblemas);
		// Marking starts at index getproblema(). For example, with progress 2 and five titles,
		// indexes 2 to 4 (problems 3 to 5) get the locked suffix. A progress equal to or above the
		// number of titles marks nothing.
		for (int i = Ajustes.getproblema(); i < titulos.length; i++)
		{
			titulos[i] = titulos[i] + " " + getString(R.string.bloqueado);
		}
		lista.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titulos));
	}
	
	public void onItemClick(AdapterView<?> padre, View v, int posicion, long id)
	{
		// Positions are 0-based, so with progress 1 only position 0 opens. The extra adds 1
		// because EjerciciosProblemas.CrearProblema reads its arrays at ejercicio - 1.
		if (posicion < Ajustes.getproblema())
		{
			Intent i = new Intent(getApplicationContext(), PantallaResolverProblemas.class);
			i.putExtra("ejercicio", posicion + 1);
			startActivity(i);
		}
	}
}
