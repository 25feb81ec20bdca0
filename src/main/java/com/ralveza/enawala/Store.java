/*
 * Holds one store's id, name, contact numbers, email and category as public fields.
 */
package com.ralveza.enawala;

public class Store {
	public int id;
	public String name;
	public String phone;
	public String home;
	public String cell;
	public String email;
	public String category;
}
