package com.calrivan.principal;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

//Sombra vacía: deja funcionar el TabSpec real en lugar del de Robolectric
@Implements(TabHost.TabSpec.class)
public class SombraTabSpec
{
}
