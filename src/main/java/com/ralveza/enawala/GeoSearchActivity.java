package com.ralveza.enawala;

public class GeoSearchActivity extends android.app.Activity {
}
