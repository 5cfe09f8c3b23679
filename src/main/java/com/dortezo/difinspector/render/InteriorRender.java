package com.dortezo.difinspector.render;

import com.dortezo.difinspector.interior.Interior;
import com.dortezo.difinspector.interior.InteriorResource;
import com.dortezo.difinspector.math.PlaneF;
import com.dortezo.difinspector.math.Point3F;
import com.dortezo.difinspector.structures.ColorF;
import com.dortezo.difinspector.structures.Surface;
import com.dortezo.difinspector.structures.TexGenPlanes;
import com.dortezo.difinspector.util.ImageData;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

/**
 * Draws an interior resource: detail level 0, the sub-objects and the selection.
 */
public class InteriorRender {

	private static final ColorF FLAT_COLOR = new ColorF(0.7f, 0.7f, 0.7f);
	private static final ColorF TEXTURED_COLOR = new ColorF(1f, 1f, 1f);
	private static final ColorF HIGHLIGHT_COLOR = new ColorF(1f, 0.2f, 0.2f, 0.7f);

	private InteriorResource interior;

	private EnumSelectionMode selectionMode;
	private int selectionIndex;

	/**
	 * OpenGL texture names by texture name, 0 when the image is missing.
	 */
	private Map<String, Integer> textures;

	/**
	 * Create a renderer of the given interior. No OpenGL calls are made here.
	 * @param interior the interior
	 */
	public InteriorRender(InteriorResource interior) {
		this.interior = interior;
		this.selectionMode = EnumSelectionMode.NONE;
		this.textures = new HashMap<String, Integer>();
	}

	/**
	 * Update data.
	 */
	public void update() {
		// Nothing changes from one step to the next; textures are uploaded by render() when first
		// drawn.
	}

	/**
	 * Render the interior and the selection.
	 */
	public void render() {
		// DIF windings run clockwise seen from the side their (possibly flipped) plane faces, so
		// clockwise is the front while they are drawn.
		GL11.glFrontFace(GL11.GL_CW);
		for (Interior level : getInteriors()) {
			for (Surface surface : level.getSurfaces()) {
				// On first use this uploads a texture, so render() must run on the thread that
				// owns the OpenGL context.
				int texture = getTexture(surface.getTexture());
				if (texture != 0) {
					GL11.glEnable(GL11.GL_TEXTURE_2D);
					GL11.glBindTexture(GL11.GL_TEXTURE_2D, texture);
					GLUtil.glColor(TEXTURED_COLOR);
				} else {
					GL11.glDisable(GL11.GL_TEXTURE_2D);
					GLUtil.glColor(FLAT_COLOR);
				}
				// Texture coordinates are sent only when a texture is bound.
				renderSurface(level, surface, texture != 0);
			}
		}
		// Back to the OpenGL default, so objects drawn after this cull with counter-clockwise
		// fronts.
		GL11.glFrontFace(GL11.GL_CCW);

		// Highlights index into detail level 0, so without it there is nothing to highlight.
		if (this.interior.getDetailLevels().isEmpty() || this.selectionMode == EnumSelectionMode.NONE) {
			return;
		}

		Interior level = this.interior.getDetailLevels().get(0);
		// The panels of other detail levels select by their own indices, which level 0 may not
		// have; an exception here would stop the render thread.
		int count = this.selectionMode == EnumSelectionMode.SURFACES ? level.getSurfaces().length
				: (this.selectionMode == EnumSelectionMode.POINTS ? level.getPoints().length : level.getPlanes().length);
		if (this.selectionIndex < 0 || this.selectionIndex >= count) {
			return;
		}

		// Texturing and lighting are turned off so the highlight keeps its plain colour. Both are
		// turned back on at the end even if they were off before render().
		GL11.glDisable(GL11.GL_TEXTURE_2D);
		GL11.glDisable(GL11.GL_LIGHTING);
		switch (this.selectionMode) {
		case SURFACES:
			// Drawn again on both sides and pulled towards the viewer, so it shows over the normal
			// draw.
			GL11.glDisable(GL11.GL_CULL_FACE);
			GL11.glEnable(GL11.GL_POLYGON_OFFSET_FILL);
			// Negative factor and units move the highlight's depth toward the viewer, so it wins
			// the depth test against the same surface's normal draw.
			GL11.glPolygonOffset(-1, -1);
			GLUtil.glColor(HIGHLIGHT_COLOR);
			renderSurface(level, level.getSurfaces()[this.selectionIndex], false);
			GL11.glDisable(GL11.GL_POLYGON_OFFSET_FILL);
			GL11.glEnable(GL11.GL_CULL_FACE);
			break;
		case POINTS:
			// Drawn without the depth test, so a point inside the interior shows as well.
			GL11.glDisable(GL11.GL_DEPTH_TEST);
			GL11.glPointSize(10);
			GLUtil.glColor(HIGHLIGHT_COLOR);
			GL11.glBegin(GL11.GL_POINTS);
			GLUtil.glVertex(level.getPoints()[this.selectionIndex]);
			GL11.glEnd();
			// Set back to 1 so later point draws are not enlarged.
			GL11.glPointSize(1);
			GL11.glEnable(GL11.GL_DEPTH_TEST);
			break;
		case PLANES:
			new Plane(level.getPlanes()[this.selectionIndex], HIGHLIGHT_COLOR, new ColorF(0.2f, 0.2f, 1f, 0.7f)).render();
			break;
		default:
			break;
		}
		GL11.glEnable(GL11.GL_LIGHTING);
		GL11.glEnable(GL11.GL_TEXTURE_2D);
	}

	/**
	 * Draw a surface's winding as a triangle strip with its plane's normal.
	 */
	private void renderSurface(Interior level, Surface surface, boolean textured) {
		PlaneF plane = level.getPlanes()[surface.getPlaneIndex()];
		// Only the plane's x, y and z are sent as the normal. A flipped surface uses the negated
		// plane.
		Point3F normal = surface.isPlaneFlipped() ? plane.mul(-1) : plane;
		TexGenPlanes texGen = surface.getTexGen();
		Point3F[] points = level.getPoints();
		int[] windings = level.getWindings();

		// Winding points are taken in strip order. With four points the triangles are 0-1-2 and
		// 1-2-3.
		GL11.glBegin(GL11.GL_TRIANGLE_STRIP);
		GL11.glNormal3f(normal.getX(), normal.getY(), normal.getZ());
		// Covers windingStart to windingStart + windingCount - 1 of the winding list. The range is
		// not checked here.
		for (int i = surface.getWindingStart(); i < surface.getWindingStart() + surface.getWindingCount(); i++) {
			Point3F point = points[windings[i]];
			if (textured) {
				// s and t are the point's distances from the two texgen planes.
				GL11.glTexCoord2f(texGen.getPlaneX().getDistanceToPoint(point), texGen.getPlaneY().getDistanceToPoint(point));
			}
			GLUtil.glVertex(point);
		}
		GL11.glEnd();
	}

	/**
	 * Get the OpenGL texture of a texture name, uploading it from textures/ the first time.
	 * @return the texture, 0 when there is no image
	 */
	private int getTexture(String name) {
		Integer texture = this.textures.get(name);
		if (texture != null) {
			return texture;
		}

		// A missing image caches 0, so the load is tried only once per name.
		ImageData image = ImageData.loadImage("textures/" + name);
		int id = 0;
		if (image != null) {
			// ARGB pixels become RGBA bytes, top row first.
			ByteBuffer buffer = BufferUtils.createByteBuffer(image.getWidth() * image.getHeight() * 4);
			for (int pixel : image.getPixels()) {
				// ARGB 0x80FF0000 becomes the bytes FF 00 00 80 (R, G, B, A).
				buffer.put((byte) (pixel >> 16)).put((byte) (pixel >> 8)).put((byte) pixel).put((byte) (pixel >> 24));
			}
			// Sets the limit to the bytes written, so glTexImage2D reads from the start.
			buffer.flip();

			id = GL11.glGenTextures();
			GL11.glBindTexture(GL11.GL_TEXTURE_2D, id);
			// No mipmaps are made. The default minifying filter uses mipmaps and would leave the
			// texture incomplete.
			GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR);
			GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);
			GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA, image.getWidth(), image.getHeight(), 0, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, buffer);
		}
		// 0 is cached as well, so a missing texture is drawn flat from then on.
		this.textures.put(name, id);
		return id;
	}

	/**
	 * Detail level 0 and the sub-objects.
	 */
	private List<Interior> getInteriors() {
		// A new list on every call. Sub-objects are drawn even when there is no detail level.
		List<Interior> interiors = new ArrayList<Interior>();
		if (!this.interior.getDetailLevels().isEmpty()) {
			interiors.add(this.interior.getDetailLevels().get(0));
		}
		interiors.addAll(this.interior.getSubObjects());
		return interiors;
	}

	/**
	 * Set what is highlighted.
	 * @param mode the kind of item
	 * @param index the item's index in detail level 0
	 */
	public void setSelection(EnumSelectionMode mode, int index) {
		// The index is not checked here; render() skips it when it falls outside level 0's list
		// for that mode.
		this.selectionMode = mode;
		this.selectionIndex = index;
	}
}
