package com.calrivan.ajustes;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.calrivan.principal.R;

//Pantalla de ajustes: elige si la resolución se escribe paso a paso (0) o se muestra de una vez (1)
public class PantallaPreferencias extends Activity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preferencias);
		
		//Marca la opción guardada y guarda cada cambio para las siguientes ejecuciones
		RadioGroup grupo = (RadioGroup) findViewById(R.id.velocidad);
		grupo.check(Ajustes.getvelocidad() == 0 ? R.id.pasoapaso : R.id.deunavez);
		grupo.setOnCheckedChangeListener(new OnCheckedChangeListener()
		{
			public void onCheckedChanged(RadioGroup grupo, int id)
			{
				Ajustes.setvelocidad(id == R.id.pasoapaso ? 0 : 1);
				SharedPreferences preferencias = getSharedPreferences("preferenciasPOL", MODE_PRIVATE);
				SharedPreferences.Editor editor = preferencias.edit();
				editor.putInt("velocidad", Ajustes.getvelocidad());
				editor.commit();
			}
		});
	}
}
