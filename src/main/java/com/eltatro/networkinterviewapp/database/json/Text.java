package com.eltatro.networkinterviewapp.database.json;

import java.io.Serializable;

/**
 * One text value, sent by the service as {"value": "..."}; toString gives the text.
 */
public class Text implements Serializable{

	private static final long serialVersionUID = 6120597388412405216L;

	private String value;

	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * Returns null while value is unset.
	 */
	@Override
	public String toString() {
		return value;
	}
}
