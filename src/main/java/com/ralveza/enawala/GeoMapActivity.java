package com.ralveza.enawala;

public class GeoMapActivity extends android.app.Activity {
}
