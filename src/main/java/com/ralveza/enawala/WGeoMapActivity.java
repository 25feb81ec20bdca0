package com.ralveza.enawala;

public class WGeoMapActivity extends android.app.Activity {
}
