package com.dortezo.difinspector.interior;

import com.dortezo.difinspector.io.ReverseDataInputStream;
import com.dortezo.difinspector.io.ReverseDataOutputStream;
import com.dortezo.difinspector.main.DifInspector;
import com.dortezo.difinspector.math.Point2F;
import com.dortezo.difinspector.math.Point3F;
import com.dortezo.difinspector.mesh.InteriorBuilder;
import com.dortezo.difinspector.models.OBJModel;
import com.dortezo.jmatt.lists.ErrorList;

import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * The Class InteriorResource.
 */
public class InteriorResource {

	/** The detail levels. */
	private List<Interior> detailLevels = new ArrayList<Interior>();
	
	/** The sub objects. */
	private List<Interior> subObjects = new ArrayList<Interior>();
	
	/** The triggers. */
	private List<InteriorResTrigger> triggers = new ArrayList<InteriorResTrigger>();
	
	/** The interior path followers. */
	private List<InteriorPathFollower> interiorPathFollowers = new ArrayList<InteriorPathFollower>();
	
	/** The force fields. */
	private List<ForceField> forceFields = new ArrayList<ForceField>();
	
	/** The ai special nodes. */
	private List<AISpecialNode> aiSpecialNodes = new ArrayList<AISpecialNode>();
	
	/** The game entities. */
	private List<ItrGameEntity> gameEntities = new ArrayList<ItrGameEntity>();
	 
	/** The has vehicle collisions. */
	private boolean hasVehicleCollisions;
	
	/** The preview image. */
	private BufferedImage previewImage;

	/** The errors. */
	private ErrorList errors = new ErrorList();
	
	/**
	 * Read.
	 *
	 * @param file the file
	 * @return true, if successful
	 */
	public boolean read(File file) {
		// Sections are read in a fixed order: preview, detail levels, sub-objects, triggers, path
		// followers, force fields, AI nodes, vehicle collision, game entities. Lists are appended
		// to, so reading twice into one instance accumulates. Any element that fails stops the
		// read with false, and elements already added stay in their lists.
		if(!file.exists()) {
			System.err.println("File '" + file.toString() + "' does not exist!");
			return false;
		}
		
		try(FileInputStream is = new FileInputStream(file)) {
			ReverseDataInputStream dis = new ReverseDataInputStream(new BufferedInputStream(is));
			
			int fileVersion = dis.readInt();
			
			// Only version 44 is accepted. Any other version closes the stream and returns false
			// before anything else is read.
			if(fileVersion != 44) {
				System.err.println("Incompatible DIF File: " + fileVersion);
				dis.close();
				return false;
			}
			
			// A boolean flag says whether an embedded preview image follows.
			boolean hasPreview = dis.readBoolean();
			if(hasPreview) {
				previewImage = dis.readImage();
			}
			
			int numDetailLevels = dis.readInt();
			for(int i = 0; i < numDetailLevels; i++) {
				Interior detail = new Interior();
				if(detail.read(dis)) {
					detailLevels.add(detail);
				} else {
					System.err.println("Unable to read detail level " + i + " in interior resource");
					errors.append(detail.getErrors());
					return false;
				}
			}
			
			int numSubObjects = dis.readInt();
			for(int i = 0; i < numSubObjects; i++) {
				Interior subObject = new Interior();
				if(subObject.read(dis)) {
					subObjects.add(subObject);
				} else {
					System.err.println("Unable to read subobject " + i + " in interior resource");
					errors.append(subObject.getErrors());
					return false;
				}
			}
			
			int numTriggers = dis.readInt();
			for(int i = 0; i < numTriggers; i++) {
				InteriorResTrigger trigger = new InteriorResTrigger();
				if(trigger.read(dis)) {
					triggers.add(trigger);
				} else {
					System.err.println("Unable to read trigger " + i + " in interior resource");
					return false;
				}
			}
			
			int numChildren = dis.readInt();
			for(int i = 0; i < numChildren; i++) {
				InteriorPathFollower follower = new InteriorPathFollower();
				if(follower.read(dis)) {
					interiorPathFollowers.add(follower);
				} else {
					System.err.println("Unable to read child " + i + " in interior resource");
					return false;
				}
			}
			
			int numFields = dis.readInt();
			for(int i = 0; i < numFields; i++) {
				ForceField field = new ForceField();
				if(field.read(dis)) {
					forceFields.add(field);
				} else {
					System.err.println("Unable to read field " + i + "in interior resource");
					return false;
				}
			}
			
			int numSpecNodes = dis.readInt();
			for(int i = 0; i < numSpecNodes; i++) {
				AISpecialNode node = new AISpecialNode();
				if(node.read(dis)) {
					aiSpecialNodes.add(node);
				} else {
					System.err.println("Unable to read SpecNode " + i + " in interior resource");
					return false;
				}
			}
			
			// A value of 1 means vehicle collision data follows. That data is handed to detail
			// level 0, the only one that gets it; without one it is read and dropped.
			int dummyInt = dis.readInt();
			if(dummyInt == 1) {
				hasVehicleCollisions = true;
				(detailLevels.size() != 0 ? detailLevels.get(0) : new Interior()).readVehicleCollision(dis);
			}
			// A value of 2 opens the game entity section. The int after the entities is read and
			// not used, and any other value ends the read.
			dummyInt = dis.readInt();
			
			if(dummyInt == 2) {
				int numGameEntities = dis.readInt();
				for(int i = 0; i < numGameEntities; i++) {
					ItrGameEntity gameEntity = new ItrGameEntity();
					if(gameEntity.read(dis)) {
						gameEntities.add(gameEntity);
					} else {
						System.err.println("Unable to read GameEntity " + i + " in interior resource");
						return false;
					}
				}
				dummyInt = dis.readInt();
			}
			
			dis.close();
			
		} catch(IOException e) {
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
	
	/**
	 * Write.
	 *
	 * @param file the file
	 * @param targetVersion the target version
	 * @return true, if successful
	 */
	public boolean write(File file, int targetVersion) {
		try(FileOutputStream os = new FileOutputStream(file)) {
			ReverseDataOutputStream dos = new ReverseDataOutputStream(os);
			// File Version Stuff...
			int VERSION = 44;
			dos.writeInt(VERSION);
			
			if(previewImage != null) {
				dos.writeBoolean(true);
				dos.writeImage(previewImage);
			} else {
				dos.writeBoolean(false);
			}
			
			dos.writeInt(detailLevels.size());
			for(int i = 0; i < detailLevels.size(); i++) {
				// A failed detail level write returns false at once, leaving the file partly
				// written.
				if(!detailLevels.get(i).write(dos, targetVersion)) {
					return false;
				}
			}
			
			dos.writeInt(subObjects.size());
			for(int i = 0; i < subObjects.size(); i++) {
				if(!subObjects.get(i).write(dos, targetVersion)) {
					return false;
				}
			}
			
			// Triggers, force fields and AI special nodes are always written as zero counts, so
			// elements read into those lists are not written back.
			dos.writeInt(0); // triggers.size()
			
			dos.writeInt(interiorPathFollowers.size());
			for(int i = 0; i < interiorPathFollowers.size(); i++) {
				interiorPathFollowers.get(i).write(dos);
			}
			
			dos.writeInt(0); // forceFields.size()
			dos.writeInt(0); // aiSpecialNodes.size();

			// Written as 1, whatever hasVehicleCollisions holds, when detail level 0 exists to give
			// the collision data that follows.
			dos.writeInt(detailLevels.size() != 0 ? 1 : 0); // hasVehicleCollisions
			if(detailLevels.size() != 0) {
				detailLevels.get(0).writeVehicleCollision(dos, targetVersion);
			}
			
			// Matches the read side: tag 2, the count, the entities, then one int that read()
			// discards. Without entities a single 0 ends the section.
			if(gameEntities.size() > 0) {
				dos.writeInt(2);
				dos.writeInt(gameEntities.size());
				for(int i = 0; i < gameEntities.size(); i++) {
					gameEntities.get(i).write(dos);
				}
				dos.writeInt(0); // No server impulse shapes
			} else {
				dos.writeInt(0);
			}
			
			dos.flush();
			dos.close();
		} catch(IOException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	/**
	 * Equals.
	 *
	 * @param o the o
	 * @return true, if successful
	 */
	@Override
	public boolean equals(Object o) {
		// Only the detail levels are compared, pairwise in order. All other sections are ignored.
		if(!(o instanceof InteriorResource)) {
			return false;
		}
		InteriorResource resource = (InteriorResource) o;
		if(this.getDetailLevels().size() != resource.getDetailLevels().size()) {
			return false;
		} else {
			for(int i = 0; i < this.getDetailLevels().size(); i++) {
				if(!this.getDetailLevels().get(i).equals(resource.getDetailLevels().get(i))) {
					return false;
				}
			}
		}
		return true;
	}
	
	/**
	 * Dump info.
	 *
	 * @param txtFile the txt file
	 * @return true, if successful
	 */
	public boolean dumpInfo(File txtFile) {
		try(FileOutputStream fos = new FileOutputStream(txtFile)) {
			BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(fos));
			// The version is printed as the fixed 44 that read() requires, not taken from the
			// file.
			bw.write("fileVersion = " + 44 + "\n\n");
			
			bw.write("numDetailLevels = " + detailLevels.size() + "\n");
			for(int i = 0; i < detailLevels.size(); i++) {
				bw.write("new DetailLevel(" + i + ") {\n");
				detailLevels.get(i).dumpInfo(bw);
				bw.write("}\n\n");
			}
			
			bw.write("numSubObjects = " + subObjects.size() + "\n");
			for(int i = 0; i < subObjects.size(); i++) {
				bw.write("new SubObject(" + i + ") {\n");
				subObjects.get(i).dumpInfo(bw);
				bw.write("}\n\n");
			}
			
			bw.write("numTriggers = " + triggers.size() + "\n");
			for(int i = 0; i < triggers.size(); i++) {
				bw.write("new Trigger(" + i + ") {\n");
				triggers.get(i).dumpInfo(bw);
				bw.write("}\n\n");
			}
			
			bw.write("numInteriorPathFollowers = " + interiorPathFollowers.size() + "\n");
			for(int i = 0; i < interiorPathFollowers.size(); i++) {
				bw.write("new InteriorPathFollower(" + i + ") {\n");
				interiorPathFollowers.get(i).dumpInfo(bw);
				bw.write("}\n\n");
			}
			
			bw.write("numForceFields = " + forceFields.size() + "\n");
			for(int i = 0; i < forceFields.size(); i++) {
				bw.write("new ForceField(" + i + ") {\n");
				forceFields.get(i).dumpInfo(bw);
				bw.write("}\n\n");
			}
			
			bw.write("numAISpecialNodes = " + aiSpecialNodes.size() + "\n");
			for(int i = 0; i < aiSpecialNodes.size(); i++) {
				bw.write("new AISpecialNode(" + i + ") {\n");
				aiSpecialNodes.get(i).dumpInfo(bw);
				bw.write("}\n\n");
			}
			
			bw.write("hasVehicleCollisions = " + (hasVehicleCollisions ? "true" : "false") + "\n");
			// Vehicle collision output is taken from detail level 0, when there is one.
			if(hasVehicleCollisions && detailLevels.size() != 0) {
				bw.write("new VehicleCollision() {\n");
				detailLevels.get(0).dumpVehicleCollisions(bw);
				bw.write("}\n\n");
			}
			
			bw.write("numGameEntities = " + gameEntities.size() + "\n");
			for(int i = 0; i < gameEntities.size(); i++) {
				bw.write("new GameEntity(" + i + ") {\n");
				gameEntities.get(i).dumpInfo(bw);
				bw.write("}\n\n");
			}
			
			bw.flush();
			bw.close();
		} catch(IOException e) {
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
	
	/**
	 * Export map.
	 *
	 * @param mapFile the map file
	 * @return true, if successful
	 */
	public boolean exportMap(File mapFile) {
		// With no detail levels this returns false without creating the file. Only detail level 0
		// is exported.
		if(detailLevels.size() == 0) {
			return false;
		}
		
		try(FileOutputStream fos = new FileOutputStream(mapFile)) {
			BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(fos));
			detailLevels.get(0).exportMap(bw);
			bw.flush();
			bw.close();
		} catch(IOException e) {
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
	
	/**
	 * Export csx.
	 *
	 * @param csxFile the csx file
	 * @return true, if successful
	 */
	public boolean exportCsx(File csxFile) {
		// Same rule as exportMap: false and no file when there are no detail levels, otherwise
		// only detail level 0.
		if(detailLevels.size() == 0) {
			return false;
		}
		
		try(FileOutputStream fos = new FileOutputStream(csxFile)) {
			BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(fos));
			detailLevels.get(0).exportCsx(bw);
			bw.flush();
			bw.close();
		} catch(IOException e) {
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
	
	/**
	 * Export raw.
	 *
	 * @param rawFile the raw file
	 * @return true, if successful
	 */
	public boolean exportRaw(File rawFile) {
		// Same rule as exportMap: false and no file when there are no detail levels, otherwise
		// only detail level 0.
		if(detailLevels.size() == 0) {
			return false;
		}
		
		try(FileOutputStream fos = new FileOutputStream(rawFile)) {
			BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(fos));
			detailLevels.get(0).exportRaw(bw);
			bw.flush();
			bw.close();
		} catch(IOException e) {
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
	
	/**
	 * Read collada.
	 *
	 * @param file the file
	 * @return true, if successful
	 */
	public boolean readCollada(File file) {
		return false;
	}
	
	/**
	 * Read obj.
	 *
	 * @param file the file
	 * @param scale the scale
	 * @return true, if successful
	 */
	public boolean readOBJ(File file, float scale) {
		if(!file.exists()) {
			System.err.println("File '" + file.toString() + "' does not exist!");
			return false;
		}
		
		try {
			DifInspector inspector = DifInspector.getInstance();
			inspector.displayProgress(true);
			inspector.displayProgress("Importing OBJ File", 0);
			System.out.println("Importing OBJ File");
			OBJModel model = new OBJModel(file, scale);
			System.out.println("Converting To Interior");
			// Every vertex of the model goes through this single builder, so the whole OBJ becomes
			// one Interior.
			InteriorBuilder ib = new InteriorBuilder("tile_advanced");
			
			for(OBJModel.OBJIndex index : model.getIndices()) {
				Point3F vertex = model.getPositions().get(index.getVertexIndex());
				Point2F texCoord = new Point2F(0f, 0f);
				// A negative texture coordinate index means the vertex has none, so it gets (0,
				// 0).
				if(index.getTexCoordIndex() > -1) {
					texCoord = model.getTexCoords().get(index.getTexCoordIndex());
				}
				// Unlike the texture coordinate, the texture index is used without a check.
				String texture = model.getTextures().get(index.getTextureIndex());
				
				ib.addVertex(vertex, texCoord, texture);
			}
			
			System.out.println("Building Interior");
			Interior interior = ib.build();
			System.out.println("Adding Detail Level 0");
			// The built interior is appended as a new detail level. Existing detail levels stay as
			// they are.
			if(interior != null) {
				detailLevels.add(interior);
			} else {
				return false;
			}
		} catch(IOException e) {
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
	
	/**
	 * Recalculate bounds.
	 */
	public void recalculateBounds() {
		// Both detail levels and sub-objects are recalculated.
		for(Interior interior : detailLevels) {
			interior.recalculateBounds();
		}
		for(Interior interior : subObjects) {
			interior.recalculateBounds();
		}
	}
	
	/**
	 * Gets the detail levels.
	 *
	 * @return the detail levels
	 */
	public List<Interior> getDetailLevels() {
		return detailLevels;
	}
	
	/**
	 * Gets the sub objects.
	 *
	 * @return the sub objects
	 */
	public List<Interior> getSubObjects() {
		return subObjects;
	}
	
	/**
	 * Gets the triggers.
	 *
	 * @return the triggers
	 */
	public List<InteriorResTrigger> getTriggers() {
		return triggers;
	}
	
	/**
	 * Gets the interior path followers.
	 *
	 * @return the interior path followers
	 */
	public List<InteriorPathFollower> getInteriorPathFollowers() {
		return interiorPathFollowers;
	}
	
	/**
	 * Gets the force fields.
	 *
	 * @return the force fields
	 */
	public List<ForceField> getForceFields() {
		return forceFields;
	}
	
	/**
	 * Gets the aI special nodes.
	 *
	 * @return the aI special nodes
	 */
	public List<AISpecialNode> getAISpecialNodes() {
		return aiSpecialNodes;
	}
	
	/**
	 * Gets the game entities.
	 *
	 * @return the game entities
	 */
	public List<ItrGameEntity> getGameEntities() {
		return gameEntities;
	}
	
	/**
	 * Gets whether the resource has vehicle collisions.
	 *
	 * @return true, if the resource has vehicle collisions
	 */
	public boolean getHasVehicleCollisions() {
		return hasVehicleCollisions;
	}
	
	/**
	 * Gets the errors.
	 *
	 * @return the errors
	 */
	public ErrorList getErrors() {
		// Builds a new list each call, from this resource's own errors plus those of each detail
		// level. Sub-objects are not included.
		ErrorList errorList = new ErrorList();
		errorList.append(errors);
		for(Interior interior : detailLevels) {
			errorList.append(interior.getErrors());
		}
		if(errorList.getCount() == 0) {
			errorList.add();
		}
		return errorList;		
	}

}
