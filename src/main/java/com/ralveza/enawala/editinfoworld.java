package com.ralveza.enawala;

public class editinfoworld extends android.app.Activity {
}
