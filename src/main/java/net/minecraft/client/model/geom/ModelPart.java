package net.minecraft.client.model.geom;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelRenderer;

/**
 * A wrapper around legacy ModelRenderer that mimics ModelPart behavior.
 */
public class ModelPart extends ModelRenderer {
	/**
	 * The default pivot and rotation fields are never read or written by this class.
	 */
	public float defaultPivotX;
	public float defaultPivotY;
	public float defaultPivotZ;
	public float defaultRotationX;
	public float defaultRotationY;
	public float defaultRotationZ;

	// ModelPart-style field names that mirror vanilla fields
	public float x;
	public float y;
	public float z;
	public float xRot;
	public float yRot;
	public float zRot;
	public float xScale = 1.0f;
	public float yScale = 1.0f;
	public float zScale = 1.0f;
	public boolean visible = true;
	public boolean skipDraw = false;

	/**
	 * DUMMY stands in as the owning model for parts created with a null model or none at all, so
	 * the superclass never receives null. Each part leaves its box list at once, so DUMMY keeps none.
	 */
	private static final ModelBase DUMMY;

	static {
		// Anonymous subclass, because ModelBase is only used here as an owner with its two fields
		// set to 64.
		DUMMY = new ModelBase() {
		};
		DUMMY.field_78090_t = 64;
		DUMMY.field_78089_u = 64;
	}

	public ModelPart(ModelBase model, String boxName) {
		super(model != null ? model : DUMMY, boxName);
		DUMMY.field_78092_r.remove(this);
	}

	public ModelPart(ModelBase model) {
		super(model != null ? model : DUMMY);
		DUMMY.field_78092_r.remove(this);
	}

	public ModelPart(ModelBase model, int texOffX, int texOffY) {
		super(model != null ? model : DUMMY, texOffX, texOffY);
		DUMMY.field_78092_r.remove(this);
	}

	public ModelPart(String boxName) {
		super(DUMMY, boxName);
		DUMMY.field_78092_r.remove(this);
	}

	public ModelPart() {
		super(DUMMY);
		DUMMY.field_78092_r.remove(this);
	}

	// ModelPart API compatibility methods
	public float getPivotX() { return this.field_78800_c; }
	public float getPivotY() { return this.field_78797_d; }
	public float getPivotZ() { return this.field_78798_e; }

	/**
	 * Each setter writes both the inherited field and its mirror, so both getter styles return the
	 * same value.
	 */
	public void setPivotX(float x) {
		this.field_78800_c = x;
		this.x = x;
	}

	public void setPivotY(float y) {
		this.field_78797_d = y;
		this.y = y;
	}

	public void setPivotZ(float z) {
		this.field_78798_e = z;
		this.z = z;
	}

	public float getRotationX() { return this.field_78795_f; }
	public float getRotationY() { return this.field_78796_g; }
	public float getRotationZ() { return this.field_78808_h; }

	public void setRotationX(float x) {
		this.field_78795_f = x;
		this.xRot = x;
	}

	public void setRotationY(float y) {
		this.field_78796_g = y;
		this.yRot = y;
	}

	public void setRotationZ(float z) {
		this.field_78808_h = z;
		this.zRot = z;
	}
}
