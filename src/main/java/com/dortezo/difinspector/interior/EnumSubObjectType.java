package com.dortezo.difinspector.interior;

/**
 * The Enum EnumSubObjectType.
 */
public enum EnumSubObjectType {
	
	/** The Translucent sub object key. */
	TranslucentSubObjectKey,
	
	/** The Mirror sub object key. */
	MirrorSubObjectKey;
}
