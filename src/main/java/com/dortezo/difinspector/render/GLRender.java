package com.dortezo.difinspector.render;

import com.dortezo.difinspector.interior.InteriorResource;
import com.dortezo.difinspector.math.AngAxisF;
import com.dortezo.difinspector.math.QuatF;
import com.dortezo.difinspector.structures.ColorF;
import com.dortezo.difinspector.util.Time;

import java.nio.FloatBuffer;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GLContext;
import org.lwjgl.opengl.NVFogDistance;
import org.lwjgl.util.glu.GLU;

/**
 * OpenGL rendering backend for the program.
 */
public class GLRender {

	/**
	 * The program's window.
	 */
	private GLWindow window;

	/**
	 * If the rendering backend is running. 
	 */
	private boolean running;

	/**
	 * Interior renderer.
	 */
	private InteriorRender interiorRender;

	private int highlightIndex;

	private boolean autoRotate;

	private double frameTime;

	private int frameRate;
	private int updateRate;

	private Camera camera;

	/**
	 * Create a new rendering backend.
	 * @param frameCap the frame cap
	 * @param width the viewport width
	 * @param height the viewport height
	 */
	public GLRender(double frameCap, int width, int height) {
		this.window = new GLWindow("Preview", width, height);

		this.autoRotate = false;
		this.camera = new Camera();
		this.camera.getTransform().getPosition().set(0, 0, 40);
		this.camera.getTransform().setRotation(new QuatF(new AngAxisF(1, 0, 0, 45)));

		// Seconds per update, e.g. a cap of 60 gives about 0.0167.
		this.frameTime = 1D / frameCap;
	}

	/**
	 * Initialize and then run this renderer.
	 */
	public void start() {
		if (this.running) {
			return;
		}

		this.window.create();
		this.init();

		this.run();
	}

	/**
	 * Initialize the rendering backend.
	 */
	private void init() {
		GL11.glMatrixMode(GL11.GL_PROJECTION);      
		GL11.glLoadIdentity();
		// The width is widened to float before dividing, so an 800x600 window gets an aspect
		// ratio of 4/3.
		GLU.gluPerspective(45.0f, (float) window.getWidth() / window.getHeight(), 0.001f, 1000000.0f);
		// Change back to model view matrix mode
		GL11.glMatrixMode(GL11.GL_MODELVIEW);
		GL11.glEnable(GL11.GL_SHADE_MODEL);
		// Enable smooth shading
		GL11.glShadeModel(GL11.GL_SMOOTH);
		// Set pixel storage mode
		GL11.glPixelStorei(GL11.GL_UNPACK_ALIGNMENT, 4);
		// Enable nice perspective hints
		GL11.glHint(GL11.GL_PERSPECTIVE_CORRECTION_HINT, GL11.GL_NICEST);
		// Enable depth processing
		GL11.glEnable(GL11.GL_DEPTH_TEST);
		// Enable lighting
		GL11.glEnable(GL11.GL_LIGHTING);
		// Enable texturing
		GL11.glEnable(GL11.GL_TEXTURE_2D);
		// Enable culling
		GL11.glCullFace(GL11.GL_BACK);
		GL11.glEnable(GL11.GL_CULL_FACE);
		// Set the material color properties       
		GL11.glColorMaterial(GL11.GL_FRONT_AND_BACK, GL11.GL_AMBIENT_AND_DIFFUSE);
		GL11.glEnable(GL11.GL_COLOR_MATERIAL);
		GL11.glEnable(GL11.GL_FOG);
		FloatBuffer fogColor = new ColorF(0.82f, 0.98f, 1.00f).toFloatBuffer(true, true);
		// The buffer is flipped so GL reads from its start up to the last value written.
		fogColor.flip();
		GL11.glFog(GL11.GL_FOG_COLOR, fogColor);
		GL11.glFogf(GL11.GL_FOG_MODE, GL11.GL_LINEAR);
		GL11.glFogf(GL11.GL_FOG_DENSITY, 2.0f);
		GL11.glFogf(GL11.GL_FOG_START, 0.0f);
		GL11.glFogf(GL11.GL_FOG_END, 500.0f);

		if (GLContext.getCapabilities().GL_NV_fog_distance) {
			// Enable better fog for nVidia cards
			GL11.glFogi(NVFogDistance.GL_FOG_DISTANCE_MODE_NV, NVFogDistance.GL_EYE_RADIAL_NV);
		}
		// Clear the background color
		GL11.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
		// Setup the stencil buffer
		GL11.glClearStencil(0);
		GL11.glClearDepth(1.0);
		GL11.glDepthFunc(GL11.GL_LEQUAL);

		// Each light buffer holds eight floats but is flipped after four, so GL reads only the
		// four written values.
		FloatBuffer ambient = BufferUtils.createFloatBuffer(8);
		ambient.put(new float[] {0.2f, 0.2f, 0.2f, 1});
		ambient.flip();

		FloatBuffer diffuse = BufferUtils.createFloatBuffer(8);
		diffuse.put(new float[]{.7f, .7f, .7f, 1});
		diffuse.flip();

		FloatBuffer specular = BufferUtils.createFloatBuffer(8);
		specular.put(new float[] {1, 1, 1, 1});
		specular.flip();

		FloatBuffer position = BufferUtils.createFloatBuffer(8);
		position.put(new float[] {0, 0, 20, 1});
		position.flip();

		GL11.glLight(GL11.GL_LIGHT0, GL11.GL_AMBIENT, ambient);
		GL11.glLight(GL11.GL_LIGHT0, GL11.GL_DIFFUSE, diffuse);
		GL11.glLight(GL11.GL_LIGHT0, GL11.GL_SPECULAR, specular);
		// The position is set while the modelview matrix is identity, so the light sits in eye
		// space.
		GL11.glLight(GL11.GL_LIGHT0, GL11.GL_POSITION, position);
		GL11.glEnable(GL11.GL_LIGHT0);

		GL11.glEnable(GL11.GL_BLEND);
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
	}

	/**
	 * Run this rendering backend.
	 */
	public void run() {
		this.running = true;

		int frames = 0;
		int updates = 0;
		double frameCounter = 0;
		double lastTime = Time.getTime();
		double unprocessedTime = 0;

		while (running) {
			double firstTime = Time.getTime();
			double passedTime = firstTime - lastTime;
			lastTime = firstTime;

			unprocessedTime += passedTime;
			frameCounter += passedTime;

			// Fixed-step loop: several updates may run to catch up before one render, and none run
			// if less than one step has passed.
			while (unprocessedTime > frameTime) {
				unprocessedTime -= frameTime;

				// Checking for close inside the update loop lets the window stop and clean up at
				// once, skipping the remaining render.
				if (window.shouldClose()) {
					this.stop();
					this.cleanup();
					return;
				}

				update();
				updates++;
				
				// Input is refreshed after update so the press and release checks made during
				// update see this step's changes.
				Input.update();

				// Counts are published about once a second; because this check lives inside the
				// update loop, a frame with no update step delays it.
				if (frameCounter >= 1) {
					frameRate = frames;
					updateRate = updates;
					frameCounter = 0;
					updates = 0;
					frames = 0;
				}
			}

			render();
			frames++;

			window.update();
		}

		// Reached when running is cleared by stop() from elsewhere rather than by the window
		// closing.
		this.stop();
		this.cleanup();
	}
	
	float rot = 0f;
	
	/**
	 * Update data.
	 */
	public void update() {
		if (interiorRender != null) {
			interiorRender.update();
		}

		this.camera.update();

		if (autoRotate) {
			rot += 1f;
		} else {
			// Turning auto-rotate off resets the angle, so turning it back on starts again from
			// zero.
			rot = 0;
		}

		// Button 0 is the left mouse button
		if (Input.getMouseDown(0)) {
			System.out.println("X: " + Input.getMouseX() + ", Y: " + Input.getMouseY());
		}
	}

	/**
	 * Render the scene.
	 */
	public void render() {
		GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
		GL11.glLoadIdentity();
		if (autoRotate) {
			// Auto-rotate ignores the camera rotation and orbits the model at a fixed tilt.
			GL11.glTranslatef(-camera.getTransform().getPosition().getX(), -camera.getTransform().getPosition().getY(), -camera.getTransform().getPosition().getZ());
			GL11.glRotatef(60, -1, 0, 0);
			GL11.glRotatef(rot, 0, 0, 1);
		} else {
			QuatF rotation = camera.getTransform().getRotation();
			AngAxisF angAxis = new AngAxisF(rotation);
			// The inverse camera transform is rotation then translation, in that order, so the
			// view turns around the camera position.
			GL11.glRotatef(-angAxis.getAngle(), angAxis.getAxis().getX(), angAxis.getAxis().getY(), angAxis.getAxis().getZ());
			GL11.glTranslatef(-camera.getTransform().getPosition().getX(), -camera.getTransform().getPosition().getY(), -camera.getTransform().getPosition().getZ());
		}

		if(interiorRender != null) {
			interiorRender.render();
		}
	}

	public Camera getCamera() {
		return this.camera;
	}

	/**
	 * Set the current interior render.
	 * @param interior the new interior
	 */
	public void setInterior(InteriorResource interior) {
		this.interiorRender = new InteriorRender(interior);
		// A new interior always starts with no selection mode but keeps the last index.
		interiorRender.setSelection(EnumSelectionMode.NONE, highlightIndex);
	}

	/**
	 * Set the current selection mode.
	 * @param mode the new selection mode
	 */
	public void setSelected(EnumSelectionMode mode, int index) {
		// The index is kept even with no interior so setInterior can reuse it.
		this.highlightIndex = index;
		if(interiorRender != null) {
			interiorRender.setSelection(mode, index);
		}
	}

	/**
	 * Set if the model should auto-rotate.
	 * @param flag
	 */
	public void setAutoRotate(boolean flag) {
		this.autoRotate = flag;
	}

	/**
	 * Stop this rendering backend.
	 */
	public void stop() {
		// Only clears the flag; the run loop notices it on its next pass and then cleans up.
		if (!running) {
			return;
		}

		running = false;
	}

	/**
	 * Dispose of data.
	 */
	public void cleanup() {
		this.window.dispose();
	}

	public int getFPS() {
		return this.frameRate;
	}
	
	public int getUPS() {
		return this.updateRate;
	}

	/**
	 * Get the program's window.
	 * @return
	 */
	public GLWindow getWindow() {
		return this.window;
	}
}
