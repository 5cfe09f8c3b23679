package com.dortezo.difinspector.dts;

import com.dortezo.difinspector.io.ReverseDataInputStream;
import com.dortezo.difinspector.io.ReverseDataOutputStream;

import java.io.IOException;

/**
 * The Class Sequence.
 */
public class Sequence {

	/** The name index. */
	protected int nameIndex;
	
	/** The num key frames. */
	protected int numKeyFrames;
	
	/** The duration. */
	protected float duration;
	
	/** The base rotation. */
	protected int baseRotation;
	
	/** The base translation. */
	protected int baseTranslation;
	
	/** The base scale. */
	protected int baseScale;
	
	/** The base object state. */
	protected int baseObjectState;
	
	/** The base decal state. */
	protected int baseDecalState;
	
	/** The first ground frame. */
	protected int firstGroundFrame;
	
	/** The num ground frames. */
	protected int numGroundFrames;
	
	/** The first trigger. */
	protected int firstTrigger;
	
	/** The num triggers. */
	protected int numTriggers;
	
	/** The tool begin. */
	protected float toolBegin;
	
	/** The rotation matters. */
	protected int rotationMatters[];
	
	/** The translation matters. */
	protected int translationMatters[];
	
	/** The scale matters. */
	protected int scaleMatters[];
	
	/** The vis matters. */
	protected int visMatters[];
	
	/** The frame matters. */
	protected int frameMatters[];
	
	/** The mat frame matters. */
	protected int matFrameMatters[];
	
	/** The decal matters. */
	protected int decalMatters[];
	
	/** The ifl matters. */
	protected int iflMatters[];
	
	/** The priority. */
	protected int priority;
	
	/** The flags. */
	protected int flags;
	
	/** The dirty flags. */
	protected int dirtyFlags;
	
	/**
	 * Read.
	 *
	 * @param dis the dis
	 * @param fileVersion the file version
	 * @param readNameIndex the read name index
	 * @return true, if successful
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	public boolean read(ReverseDataInputStream dis, int fileVersion, boolean readNameIndex) throws IOException {
		// The name index is read only when the caller asks for it. Otherwise nameIndex keeps
		// whatever value it already held.
		if(readNameIndex) {
			nameIndex = dis.readInt();
		}
		
		// Cleared first so that, below version 22, only the three boolean bits folded in below end
		// up in flags, with nothing left over from an earlier read.
		flags = 0;
		if(fileVersion > 21) {
			flags = dis.readInt();
		}
		
		numKeyFrames = dis.readInt();
		duration = dis.readFloat();
		// Versions 21 and below store blend, cyclic and make-path as three booleans after the
		// duration, not as a flags int. They are mapped onto the same flag bits, so callers see
		// one form for every version.
		if(fileVersion < 22) {
			if(dis.readBoolean()) {
				flags |= ShapeFlags.Blend.getValue();
			}
						
			if(dis.readBoolean()) {
				flags |= ShapeFlags.Cyclic.getValue();
			}
						
			if(dis.readBoolean()) {
				flags |= ShapeFlags.MakePath.getValue();
			}
		}
		
		priority = dis.readInt();
		firstGroundFrame = dis.readInt();
		numGroundFrames = dis.readInt();
		
		if(fileVersion > 21) {
			baseRotation = dis.readInt();
			baseTranslation = dis.readInt();
			baseScale = dis.readInt();
			baseObjectState = dis.readInt();
			baseDecalState = dis.readInt();
		} else {
			// Older versions store one base for both rotation and translation, and no base scale.
			// baseScale keeps its previous value here.
			baseRotation = dis.readInt();
			baseTranslation = baseRotation;
			baseObjectState = dis.readInt();
			baseDecalState = dis.readInt();
		}
		
		firstTrigger = dis.readInt();
		numTriggers = dis.readInt();
		toolBegin = dis.readFloat();
		
		// The membership sets follow: rotation, translation and scale (the last two from version
		// 22), then decal, ifl, vis, frame and material frame.
		rotationMatters = readIntegerSet(dis);
		// Assigns the same array reference, not a copy, so a later change through either field
		// shows in the other.
		if(fileVersion < 22) {
			translationMatters = rotationMatters;
		} else {
			translationMatters = readIntegerSet(dis);
			scaleMatters = readIntegerSet(dis);
		}
		decalMatters = readIntegerSet(dis);
		iflMatters = readIntegerSet(dis);
		visMatters = readIntegerSet(dis);
		frameMatters = readIntegerSet(dis);
		matFrameMatters = readIntegerSet(dis);
		
		dirtyFlags = 0;
		
		// Always returns true. A short or broken stream surfaces as an IOException instead.
		return true;
	}
	
	/**
	 * Reads an integer set: its bit count, which is not kept, then the count of 32-bit words and
	 * the words.
	 *
	 * @param dis the dis
	 * @return the words
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	private static int[] readIntegerSet(ReverseDataInputStream dis) throws IOException {
		dis.readInt();
		return dis.readVector(4);
	}
	
	/**
	 * Write.
	 *
	 * @param dos the dos
	 * @return true, if successful
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	public boolean write(ReverseDataOutputStream dos) throws IOException {
		
		return false;
	}
	
	/**
	 * Prints the sequence.
	 */
	public void print() {
		System.out.println("Name Index: " + nameIndex);
		System.out.println("Num Key Frames: " + numKeyFrames);
		System.out.println("Duration: " + duration);
		System.out.println("Base Rotation: " + baseRotation);
		System.out.println("Base Translation: " + baseTranslation);
		System.out.println("Base Scale: " + baseScale);
		System.out.println("Base Object State: " + baseObjectState);
		System.out.println("Base Decal State: " + baseDecalState);
		System.out.println("First Ground Frame: " + firstGroundFrame);
		System.out.println("Num Ground Frames: " + numGroundFrames);
		System.out.println("First Trigger: " + firstTrigger);
		System.out.println("Num Triggers: " + numTriggers);
		System.out.println("Tool Begin: " + toolBegin);
		System.out.println();
		System.out.println("Priority: " + priority);
		System.out.println("Flags: " + flags);
		System.out.println("Dirty Flags: " + dirtyFlags);
	}
	
	
}
