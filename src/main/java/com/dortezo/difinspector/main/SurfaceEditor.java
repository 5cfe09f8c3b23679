/*
 * A fixed-size Swing window that shows and edits one surface taken from the surface array of the
 * interior's first detail level: its texture name, its two texture-generation planes, a flag, and
 * its map offset and size. setInterior or setSurface picks the surface and calls updateDisplay to
 * fill the fields, and apply writes the fields back into that Surface and then refreshes. The
 * "..." button turns the planes in the fields into offset, scale and rotation through
 * Util.getTexData and opens a SetCoordsWindow. setTexGen does the reverse conversion but fills
 * only the plane fields. setInterior must run before any button is used, because interior starts
 * out null.
 */
package com.dortezo.difinspector.main;

import com.dortezo.difinspector.interior.Interior;
import com.dortezo.difinspector.interior.InteriorResource;
import com.dortezo.difinspector.materials.TexData;
import com.dortezo.difinspector.math.PlaneF;
import com.dortezo.difinspector.math.Point2F;
import com.dortezo.difinspector.math.Point2I;
import com.dortezo.difinspector.math.Point3F;
import com.dortezo.difinspector.structures.Surface;
import com.dortezo.difinspector.structures.TexGenPlanes;
import com.dortezo.difinspector.util.ImageData;
import com.dortezo.difinspector.util.Util;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class SurfaceEditor extends JFrame {
	private static final long serialVersionUID = -4992134287486338958L;

	private InteriorResource interior;

	private JPanel panel;
	private JPanel texturePanel;
	private JLabel textureLabel;
	private JTextField textureField;
	private JButton setCoordsButton;
	private SetCoordsWindow setCoordsWindow;
	private JButton applyButton;

	private PlaneField planeXField, planeYField;
	/**
	 * Index into the surface array of detail level 0. It is reset to 0 whenever a new interior is
	 * set.
	 */
	private int surfaceId;

	/**
	 * Despite its label, this box mirrors the surface's plane-flipped state. apply compares the
	 * two and flips the surface when they differ.
	 */
	private JCheckBox surfaceFlipped;

	private Point2IField mapOffset;
	private Point2IField mapSize;
	private JPanel mapPanel;

	public SurfaceEditor() {
		super();

		setTitle("Surface Editor");
		setSize(360, 340);
		setResizable(false);
		setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);

		panel = new JPanel();
		texturePanel = new JPanel();

		mapOffset = new Point2IField("Map Offset");
		mapSize = new Point2IField("Map Size");
		mapPanel = new JPanel();
		mapPanel.setPreferredSize(new Dimension(340, 75));
		mapPanel.add(mapOffset);
		mapPanel.add(mapSize);

		textureLabel = new JLabel("Texture: ");
		textureField = new JTextField("0", 20);

		planeXField = new PlaneField("Plane X: ");
		planeYField = new PlaneField("Plane Y: ");

		setCoordsButton = new JButton("...");
		setCoordsButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				setCoords();
			}
		});

		applyButton = new JButton("Apply");
		applyButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				apply();
			}
		});

		surfaceFlipped = new JCheckBox("No Collision");

		panel.add(textureLabel);

		texturePanel.setPreferredSize(new Dimension(340, 125));
		texturePanel.add(textureField);
		texturePanel.add(planeXField);
		texturePanel.add(planeYField);
		texturePanel.add(setCoordsButton);

		setLayout(new FlowLayout());
		add(panel);
		add(texturePanel);
		add(mapPanel);
		add(surfaceFlipped);
		add(applyButton);
		setLocationRelativeTo(null);

		surfaceId = 0;

		// Built once with this editor as its argument and reused for every setCoords call.
		setCoordsWindow = new SetCoordsWindow(this);
	}

	public void setInterior(InteriorResource interior) {
		this.interior = interior;
		this.surfaceId = 0;
		updateDisplay();
	}

	public void updateDisplay() {
		// When detail level 0 has no surface array, the fields keep whatever they showed before.
		if (interior.getDetailLevels().get(0).getSurfaces() == null)
			return;

		// surfaceId is not range-checked, so an index past the array end throws
		// ArrayIndexOutOfBoundsException.
		Surface surface = interior.getDetailLevels().get(0).getSurfaces()[surfaceId];

		textureField.setText(surface.getTexture().toLowerCase());
		TexGenPlanes planes = surface.getTexGen();
		planeXField.setPlane(planes.getPlaneX());
		planeYField.setPlane(planes.getPlaneY());

		surfaceFlipped.setSelected(surface.isPlaneFlipped());

		mapOffset.setPoint(new Point2I(surface.getMapOffsetX(), surface.getMapOffsetY()));
		mapSize.setPoint(new Point2I(surface.getMapSizeX(), surface.getMapSizeY()));
	}

	private void apply() {
		PlaneF planeX = planeXField.getPlane();
		PlaneF planeY = planeYField.getPlane();

		Surface surface = interior.getDetailLevels().get(0).getSurfaces()[surfaceId];
		// The name is stored lower-cased, matching how updateDisplay shows it.
		surface.setTexture(textureField.getText().toLowerCase());

		TexGenPlanes planes = surface.getTexGen();
		// The planes are changed in place on the surface's existing TexGenPlanes object instead of
		// being replaced.
		planes.set(planeX, planeY);

		// flip toggles the state, so it is called only on a mismatch. For example, with the box
		// checked and the surface unflipped it runs once, while a second press of Apply does
		// nothing.
		if (surfaceFlipped.isSelected() != surface.isPlaneFlipped())
			surface.flip();

		Point2I offset = mapOffset.getPoint();
		surface.setMapOffsetX(offset.getX());
		surface.setMapOffsetY(offset.getY());
		Point2I size = mapSize.getPoint();
		surface.setMapSizeX(size.getX());
		surface.setMapSizeY(size.getY());

		// Re-reading from the surface makes the fields show the stored values, such as the
		// lower-cased texture name.
		updateDisplay();
	}

	public void setCoords() {
		Surface surface = interior.getDetailLevels().get(0).getSurfaces()[surfaceId];
		// The path uses the field text as typed, without lower-casing, and even when it has not
		// been applied yet.
		ImageData texture = ImageData.loadImage("textures/" + textureField.getText());

		if (texture == null) {
			JOptionPane.showMessageDialog(this, "Texture must exist in textures folder to set texture coords this way!");
			return;
		}

		PlaneF plane = interior.getDetailLevels().get(0).getPlanes()[surface.getPlaneIndex()];
		Point3F normal = new Point3F(plane.getX(), plane.getY(), plane.getZ());
		// The surface's plane normal is normalized so the conversion works with a unit vector.
		normal.normalize();

		// The conversion uses the plane fields, not the planes stored on the surface, so unapplied
		// edits are included.
		TexGenPlanes planes = new TexGenPlanes(planeXField.getPlane(), planeYField.getPlane());
		TexData texData = Util.getTexData(normal, planes, texture);

		setCoordsWindow.setData(texData);
		setCoordsWindow.setVisible(true);
	}

	public void setTexGen(Point2F offset, Point2F scale, float rotation) {
		Surface surface = interior.getDetailLevels().get(0).getSurfaces()[surfaceId];
		ImageData texture = ImageData.loadImage("textures/" + textureField.getText());

		if (texture == null) {
			JOptionPane.showMessageDialog(this, "Texture must exist in textures folder to set texture coords this way!");
			return;
		}

		PlaneF plane = interior.getDetailLevels().get(0).getPlanes()[surface.getPlaneIndex()];
		Point3F normal = new Point3F(plane.getX(), plane.getY(), plane.getZ());
		normal.normalize();

		// The TexData constructor takes normal, offset, rotation and scale, which is a different
		// order from this method's parameters.
		TexData texData = new TexData(normal, offset, rotation, scale);
		TexGenPlanes planes = Util.getTexGen(texData, texture);

		// Only the fields change here. The surface keeps its old planes until apply is called.
		planeXField.setPlane(planes.getPlaneX());
		planeYField.setPlane(planes.getPlaneY());
	}

	/**
	 * No range check is done. A bad id fails inside updateDisplay.
	 */
	public void setSurface(int surfaceId) {
		this.surfaceId = surfaceId;
		updateDisplay();
	}
}
