/*
 * Has no fields; being Serializable lets it be stored in a Bundle.
 */
package com.valnevia.item;

import java.io.Serializable;

/**
 * The user that ItemListFragment.newInstance stores in the fragment's arguments.
 */
public class UserData implements Serializable {
    private static final long serialVersionUID = 1L;
}
