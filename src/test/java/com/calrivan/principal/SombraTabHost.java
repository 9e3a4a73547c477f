package com.calrivan.principal;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

//Sombra vacía: deja funcionar el TabHost real en lugar del de Robolectric, que no crea las pestañas
@Implements(TabHost.class)
public class SombraTabHost extends ShadowViewGroup
{
}
