/*
 * Kinds of element a selection can highlight; NONE selects nothing.
 */
package com.dortezo.difinspector.render;

public enum EnumSelectionMode {
	SURFACES,
	POINTS,
	HULLS,
	PLANES,
	NONE;
}
