/*
 * A concrete list type, so response parsing can receive a Class that carries ContactInfo as its
 * element type.
 */
package com.evrovan.doraemonbox.contact;

import java.util.ArrayList;

public class ContactInfoArray extends ArrayList<ContactInfo> {
	private static final long serialVersionUID = 1L;
}
