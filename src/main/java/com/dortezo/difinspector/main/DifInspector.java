/*
 * Builds the main window and drives it. Menu actions open, import, save and export an
 * InteriorResource, and setInterior hands the open one to the tabs, the preview renderer and the
 * surface editor. Menu items that need an interior start disabled and are enabled by setInterior.
 * A static instance lets other classes reach the window, the renderer and the editor. Work on
 * other threads reports through displayProgress, which hands each change to the Swing event
 * thread.
 */
package com.dortezo.difinspector.main;

import com.dortezo.difinspector.interior.InteriorResource;
import com.dortezo.difinspector.render.GLRender;
import com.dortezo.jmatt.lists.Error;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

/**
 * The program's start: the main window with its tabs and menus, the surface editor and the
 * preview renderer.
 */
public class DifInspector extends JFrame {
	private static final long serialVersionUID = -6418546823474364071L;

	/**
	 * Set by the constructor, and null until the first window is built.
	 */
	private static DifInspector instance;

	/**
	 * Null until a file is opened or an OBJ is imported, and the actions enabled through
	 * interiorItems rely on it being set.
	 */
	private InteriorResource interior;
	private GLRender render;
	private SurfaceEditor surfaceEditor;

	private InfoTab infoTab;
	private DetailLevelsTab detailLevelsTab;
	private SubObjectsTab subObjectsTab;
	private JProgressBar progressBar;
	private JFileChooser fileChooser;

	/**
	 * Items of the jobs that work on the open interior; they are enabled once one is open.
	 */
	private List<JMenuItem> interiorItems = new ArrayList<JMenuItem>();

	public DifInspector() {
		super();

		// Set first, since the tabs built below ask for the instance.
		instance = this;

		setTitle("DIF Inspector");
		setSize(800, 600);
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		surfaceEditor = new SurfaceEditor();
		fileChooser = new JFileChooser(".");

		infoTab = new InfoTab();
		detailLevelsTab = new DetailLevelsTab();
		subObjectsTab = new SubObjectsTab();

		JTabbedPane tabs = new JTabbedPane();
		tabs.addTab("Info", infoTab);
		tabs.addTab("Detail Levels", detailLevelsTab);
		tabs.addTab("Sub Objects", subObjectsTab);

		progressBar = new JProgressBar(0, 100);
		progressBar.setStringPainted(true);
		progressBar.setVisible(false);

		setLayout(new BorderLayout());
		add(tabs, BorderLayout.CENTER);
		add(progressBar, BorderLayout.SOUTH);
		setJMenuBar(createMenuBar());

		render = new GLRender(60, 800, 600);
		// OpenGL is used only on this thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				render.start();
			}
		}, "Render").start();
	}

	private JMenuBar createMenuBar() {
		JMenu fileMenu = new JMenu("File");
		// Open and Import OBJ pass false, so they stay usable with nothing loaded, while every
		// other item in this menu passes true.
		addItem(fileMenu, "Open", false, new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				open();
			}
		});
		addItem(fileMenu, "Save As", true, new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				saveAs();
			}
		});
		addItem(fileMenu, "Import OBJ", false, new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				importObj();
			}
		});
		addItem(fileMenu, "Export MAP", true, new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// A cancelled dialog gives null and does nothing; only a false result from the
				// export shows an error.
				File file = chooseSaveFile();
				if(file != null && !interior.exportMap(file))
					showFailed("Export MAP");
			}
		});
		addItem(fileMenu, "Export CSX", true, new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				File file = chooseSaveFile();
				if(file != null && !interior.exportCsx(file))
					showFailed("Export CSX");
			}
		});
		addItem(fileMenu, "Export Raw", true, new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				File file = chooseSaveFile();
				if(file != null && !interior.exportRaw(file))
					showFailed("Export Raw");
			}
		});
		addItem(fileMenu, "Dump Info", true, new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				File file = chooseSaveFile();
				if(file != null && !interior.dumpInfo(file))
					showFailed("Dump Info");
			}
		});

		JMenu toolsMenu = new JMenu("Tools");
		addItem(toolsMenu, "Recalculate Bounds", true, new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Afterwards only the detail levels and sub objects tabs are refreshed, while the
				// info tab and the preview are left as they are.
				interior.recalculateBounds();
				detailLevelsTab.update();
				subObjectsTab.update();
			}
		});
		addItem(toolsMenu, "Show Errors", true, new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				showErrors(interior, "Errors", JOptionPane.INFORMATION_MESSAGE);
			}
		});

		JMenu viewMenu = new JMenu("View");
		addItem(viewMenu, "Surface Editor", true, new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				surfaceEditor.setVisible(true);
			}
		});
		// It is not added through addItem, so the check box is enabled even before an interior is
		// open.
		final JCheckBoxMenuItem autoRotate = new JCheckBoxMenuItem("Auto Rotate");
		autoRotate.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				render.setAutoRotate(autoRotate.isSelected());
			}
		});
		viewMenu.add(autoRotate);

		JMenuBar menuBar = new JMenuBar();
		menuBar.add(fileMenu);
		menuBar.add(toolsMenu);
		menuBar.add(viewMenu);
		return menuBar;
	}

	/**
	 * Items that need an interior start disabled and are kept in interiorItems for setInterior to
	 * enable.
	 */
	private void addItem(JMenu menu, String name, boolean needsInterior, ActionListener listener) {
		JMenuItem item = new JMenuItem(name);
		item.addActionListener(listener);
		if(needsInterior) {
			item.setEnabled(false);
			interiorItems.add(item);
		}
		menu.add(item);
	}

	/**
	 * A failed read keeps the interior that was open and lists what the reader found invalid.
	 */
	private void open() {
		if(fileChooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION)
			return;

		InteriorResource resource = new InteriorResource();
		// On failure the errors shown are those of the new resource, not those of the open
		// interior.
		if(resource.read(fileChooser.getSelectedFile()))
			setInterior(resource);
		else
			showErrors(resource, "Open failed", JOptionPane.ERROR_MESSAGE);
	}

	private void saveAs() {
		File file = chooseSaveFile();
		if(file == null)
			return;

		// -1 keeps each interior's own version.
		Integer[] versions = new Integer[16];
		// The choices run from -1 to 14: entry i holds i - 1, so the default, versions[0], is -1.
		for(int i = 0; i < versions.length; i++)
			versions[i] = i - 1;
		Integer version = (Integer) JOptionPane.showInputDialog(this, "Interior version (-1 keeps each one's own):", "Save As",
				JOptionPane.QUESTION_MESSAGE, null, versions, versions[0]);

		// The dialog returns null when cancelled, and then nothing is written.
		if(version != null && !interior.write(file, version))
			showFailed("Save As");
	}

	/**
	 * Imports into the open interior as a new detail level, or into a new one when none is open.
	 * The import runs on a thread of its own so that the progress it reports is drawn.
	 */
	private void importObj() {
		if(fileChooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION)
			return;
		String text = JOptionPane.showInputDialog(this, "Scale:", "1");
		// Cancelling gives null and ends the import, while text such as "abc" fails to parse below
		// and is reported.
		if(text == null)
			return;

		final float scale;
		try {
			scale = Float.parseFloat(text);
		} catch(NumberFormatException e) {
			JOptionPane.showMessageDialog(this, "Invalid scale: " + text);
			return;
		}

		final File file = fileChooser.getSelectedFile();
		// With an interior open, readOBJ works on that same object, not on a copy.
		final InteriorResource resource = interior != null ? interior : new InteriorResource();
		new Thread(new Runnable() {
			@Override
			public void run() {
				final boolean imported = resource.readOBJ(file, scale);
				// The bar is hidden whether or not the import worked.
				displayProgress(false);
				// setInterior and the dialogs touch Swing components, so the result is handled on
				// the event thread.
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						if(imported)
							setInterior(resource);
						else
							showFailed("Import OBJ");
					}
				});
			}
		}, "Import OBJ").start();
	}

	private void showErrors(InteriorResource resource, String title, int messageType) {
		// The errors are copied into a Vector of strings, the form JList takes, and put in a
		// scroll pane so a long list stays inside the dialog.
		Vector<String> errors = new Vector<String>();
		for(Error error : resource.getErrors())
			errors.add(error.toString());

		JOptionPane.showMessageDialog(this, new JScrollPane(new JList<String>(errors)), title, messageType);
	}

	private File chooseSaveFile() {
		// Returns null when the dialog is cancelled or closed, and callers treat null as nothing
		// to do.
		if(fileChooser.showSaveDialog(this) != JFileChooser.APPROVE_OPTION)
			return null;

		return fileChooser.getSelectedFile();
	}

	private void showFailed(String job) {
		JOptionPane.showMessageDialog(this, job + " failed.", "Error", JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Makes the resource the open interior and shows it in the tabs, the preview and the surface
	 * editor.
	 */
	private void setInterior(InteriorResource interior) {
		this.interior = interior;

		// Every item that needs an interior is enabled here, and nothing in this class disables
		// them again.
		for(JMenuItem item : interiorItems)
			item.setEnabled(true);

		render.setInterior(interior);
		infoTab.update();
		// After this step the surface editor gets the interior only if detail level 0 has
		// surfaces; otherwise it keeps the interior it had before.
		detailLevelsTab.update();
		// The editor works on a surface of detail level 0.
		if(interior.getDetailLevels().size() > 0 && interior.getDetailLevels().get(0).getSurfaces().length > 0)
			surfaceEditor.setInterior(interior);
		subObjectsTab.update();
	}

	/**
	 * Shows or hides the progress bar. Safe to call from any thread.
	 */
	public void displayProgress(final boolean show) {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				// revalidate lays out the frame again, so the south area gains or loses the height
				// of the bar.
				progressBar.setVisible(show);
				revalidate();
			}
		});
	}

	/**
	 * Sets the progress bar's text and percent. Safe to call from any thread.
	 */
	public void displayProgress(final String text, final int percent) {
		// The text and the percent are applied together in one task on the event thread.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				progressBar.setString(text);
				progressBar.setValue(percent);
			}
		});
	}

	public InteriorResource getInterior() {
		return interior;
	}

	public GLRender getRender() {
		return render;
	}

	public SurfaceEditor getSurfaceEditor() {
		return surfaceEditor;
	}

	public static DifInspector getInstance() {
		return instance;
	}

	/**
	 * Builds the window on the event thread and returns once it is shown.
	 */
	public static void main(String[] args) throws InterruptedException, InvocationTargetException {
		SwingUtilities.invokeAndWait(new Runnable() {
			@Override
			public void run() {
				// The window is built on the event thread because the constructor creates Swing
				// components.
				new DifInspector().setVisible(true);
			}
		});
	}
}
