package com.ralrinex.client.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.ralrinex.Styleables;

/**
 * ImageView whose image, and optionally its background, are wrapped in RoundedDrawable so the
 * drawable itself draws the corners, border and oval shape.
 */
public class RoundedImageView extends ImageView {

	// These are the default corner radius and border width
	private float cornerRadius = 0.0f;
	private float borderWidth = 0.0f;

	private ColorStateList borderColor = ColorStateList.valueOf(Color.BLACK);

	// Flags for what is configurable
	private ImageView.ScaleType scaleType;
	private boolean oval = false;
	/**
	 * When false the background is kept exactly as given and only the image drawable is rounded.
	 */
	private boolean mutateBackground = false;

	// Keep track of these to return the same values that were set
	private int resourceId;
	/**
	 * Kept as the wrapped drawable so updateDrawable can restyle it after any attribute changes.
	 */
	private Drawable imageDrawable;
	private Drawable backgroundDrawable;

	/**
	 * <p>
	 * Simple constructor to use when creating a view from code.
	 * </p>
	 * 
	 * @param context
	 *        The Context the view is running in, through which it can access
	 *        the current theme, resources, etc.
	 */
	public RoundedImageView(Context context) {
		super(context);
	}

	/**
	 * <p>
	 * Constructor that is called when inflating a view from XML.
	 * </p>
	 * <p>
	 * Calls {@link #RoundedImageView(Context, AttributeSet, int)} with the
	 * default style of 0 (not specified).
	 * </p>
	 * 
	 * @param context
	 *        The Context the view is running in, through which it can access
	 *        the current theme, resources, etc.
	 * @param attrs
	 *        AttributeSet from which to read values
	 */
	public RoundedImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	/**
	 * <p>
	 * Constructor that is called when inflating a view from XML.
	 * </p>
	 * <p>
	 * Initializes all fields to their defaults. Then checks for any values
	 * present in the XML attribute set, overriding the defaults if necessary.
	 * </p>
	 * 
	 * @param context
	 *        The Context the view is running in, through which it can access
	 *        the current theme, resources, etc.
	 * @param attrs
	 *        AttributeSet from which to read values
	 * @param defStyle
	 *        Default style resource ID
	 */
	public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		// The indices read below are positions in Styleables.ROUNDED_IMAGE_VIEW_ATTRS.
		TypedArray a = context.obtainStyledAttributes(attrs, Styleables.ROUNDED_IMAGE_VIEW_ATTRS, defStyle, 0);

		// -1 marks the attribute as absent. A present value indexes SCALE_TYPES, e.g. 3 selects
		// FIT_CENTER.
		int index = a.getInt(0, -1);
		if (index >= 0) {
			setScaleType(SCALE_TYPES[index]);
		} else {
			// default scaletype to FIT_CENTER
			setScaleType(ScaleType.FIT_CENTER);
		}
		
		// -1 marks an unset dimension so the checks below can clamp it to 0. Negative values given
		// in XML are clamped as well.
		cornerRadius = a.getDimensionPixelSize(1, -1);
        borderWidth = a.getDimensionPixelSize(2, -1);

		// Allow ColorStateLists to be set for the border color
		borderColor = a.getColorStateList(3);
        
		// default to black when no border color is given
        if(borderColor == null) {
        	borderColor = ColorStateList.valueOf(Color.BLACK);
        }
        
        // set default values if no corner radius or border width specified before
		if (cornerRadius < 0) {
			cornerRadius = 0.0f;
		}
		if (borderWidth < 0) {
			borderWidth = 0.0f;
		}
		
		this.mutateBackground = a.getBoolean(4, false);
		this.oval = a.getBoolean(5, false);
		
        // The super constructor may already have set an image through the overridden setters,
        // before these fields held their XML values, so the image is restyled here.
        updateDrawable();
	
		// Passing true wraps the current background, which only happens when mutateBackground was
		// set from XML.
		updateBackgroundDrawable(true);
		super.setBackgroundDrawable(backgroundDrawable);

		a.recycle();
	}
	
	/**
	 * Returns null only when there are no Resources. Clearing resourceId on a failed lookup means
	 * a later setImageResource with the same id is not skipped by its equality check.
	 */
	private Drawable loadResourceDrawable() {
		Drawable d = null;
		
		Resources rsrc = getResources();
		if (rsrc != null) {
			if (this.resourceId != 0) {
				try {
					d = rsrc.getDrawable(this.resourceId);
				} catch (Exception e) {
					Log.w("RoundedImageView", "Unable to find resource: " + this.resourceId, e);
					// Don't try again.
					this.resourceId = 0;
				}
			}
			d = RoundedDrawable.fromDrawable(d);
		}
		
		return d;
	}
	
	/**
	 * Drawables that are neither rounded nor layered are left untouched. Layers are walked
	 * recursively so nested layers are styled too.
	 */
	private void updateDrawableAttrs(Drawable d) {
		if (d == null) {
			return;
		}
		
		if (d instanceof RoundedDrawable) {
			((RoundedDrawable)d)
				.setScaleType(scaleType)
				.setCornerRadius(cornerRadius)
				.setBorderWidth(borderWidth)
				.setBorderColor(borderColor)
				.setOval(oval);
		} else if (d instanceof LayerDrawable) {
			// loop through layers and set drawable attrs 
			LayerDrawable ld = ((LayerDrawable)d);
			int layers = ld.getNumberOfLayers();
			for (int i = 0; i < layers; i++) {
				Drawable layerDrawable = ld.getDrawable(i);
				updateDrawableAttrs(layerDrawable);
			}
		}
	}

	/**
	 * Passing true rewraps backgroundDrawable. Passing false only restyles the existing wrapper.
	 */
	private void updateBackgroundDrawable(boolean create) {
		if (mutateBackground) {
			if (create) {
				backgroundDrawable = RoundedDrawable.fromDrawable(backgroundDrawable);
			}
			updateDrawableAttrs(backgroundDrawable);
		}
	}
	
	private void updateDrawable() {
		updateDrawableAttrs(imageDrawable);
	}

	/**
	 * Forces a redraw after a state change, so a state-dependent border color shows its new value.
	 */
	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		invalidate();
	}

	/**
	 * @return the scale type used for the specified View
	 */
	@Override
	public ScaleType getScaleType() {
		return scaleType;
	}

	@Override
	public void setBackground(Drawable background) {
		// Routed through setBackgroundDrawable so both entry points wrap the background the same
		// way.
		setBackgroundDrawable(background);
	}

	/**
	 * @see android.view.View#setBackgroundDrawable(android.graphics.drawable.Drawable)
	 */
	@Override
    @Deprecated
	public void setBackgroundDrawable(Drawable background) {
		backgroundDrawable = background;
		updateBackgroundDrawable(true);
		// Hands the wrapped drawable to the view, so getBackground returns the wrapper when
		// mutateBackground is on.
		super.setBackgroundDrawable(backgroundDrawable);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		// if we 're setting the image we're no longer using a resource
		resourceId = 0;
		imageDrawable = RoundedDrawable.fromBitmap(bm);
		
		updateDrawable();
		super.setImageDrawable(imageDrawable);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		// if we 're using the image we're no longer using a resource
		resourceId = 0;
		imageDrawable = RoundedDrawable.fromDrawable(drawable);
		
		updateDrawable();
		super.setImageDrawable(imageDrawable);
	}

	@Override
	public void setImageResource(int resId) {
		// Repeating the same id does nothing. Setting a bitmap or drawable resets resourceId to 0,
		// so a resource set after that always reloads.
		if (this.resourceId != resId) {
			resourceId = resId;
			imageDrawable = loadResourceDrawable();
			
			updateDrawable();
			super.setImageDrawable(imageDrawable);
		}
	}

	@Override
	public void setImageURI(Uri uri) {
		// super decodes the URI into a drawable. Passing it back through setImageDrawable wraps
		// and styles it.
		super.setImageURI(uri);
		setImageDrawable(getDrawable());
	}

	/**
	 * Stores the requested scale type, which is applied to the rounded
	 * drawables and returned by {@link #getScaleType()}. Every type except
	 * MATRIX is passed to the underlying ImageView as FIT_XY.
	 *
	 * @see android.widget.ImageView#setScaleType(android.widget.ImageView.ScaleType)
	 */
	@Override
	public void setScaleType(ScaleType scaleType) {
		// Assertions are normally off on Android. A null is not stopped here and fails at
		// ordinal() below.
		assert scaleType != null;

		if (this.scaleType != scaleType) {
			this.scaleType = scaleType;

			// The rounded drawables apply scaleType themselves, so the view only stretches them to
			// its bounds.
			switch (getScaleTypeOrdinals()[scaleType.ordinal()]) {
				case 1: // ScaleType.CENTER:
				case 2: // ScaleType.CENTER_CROP:
				case 3: // ScaleType.CENTER_INSIDE:
				case 4: // ScaleType.FIT_CENTER:
				case 5: // ScaleType.FIT_END:
				case 6: // ScaleType.FIT_START:
				case 7: // ScaleType.FIT_XY:
					super.setScaleType(ScaleType.FIT_XY);
					break;

				case 8: // ScaleType.MATRIX:
				default:
					super.setScaleType(scaleType);
					break;
			}

			updateDrawable();
			// Passing false restyles the background without wrapping it again.
			updateBackgroundDrawable(false);
			invalidate();
		}
	}
	
	// Indexed by the scale type attribute value
	private static final ScaleType[] SCALE_TYPES = {
			ScaleType.MATRIX,
			ScaleType.FIT_XY,
			ScaleType.FIT_START,
			ScaleType.FIT_CENTER,
			ScaleType.FIT_END,
			ScaleType.CENTER,
			ScaleType.CENTER_CROP,
			ScaleType.CENTER_INSIDE
	};

	/**
	 * Lazily built cache. Two threads racing here only build identical arrays.
	 */
	private static int[] scaleTypeOrdinals;

	/**
	 * Lazily builds the map from {@link ScaleType} ordinals to the cases used in setScaleType.
	 */
	private static int[] getScaleTypeOrdinals() {
		int[] ret = scaleTypeOrdinals;
		if (ret == null) {
			// Sized from the runtime enum so every ordinal fits. Slots left at 0 fall to the
			// default branch, which passes the type through unchanged.
			ret = new int[ScaleType.values().length];
			// Each lookup is guarded on its own, so a constant missing at runtime leaves only its
			// own slot at 0.
			try {
				ret[ScaleType.CENTER.ordinal()] = 1;
			} catch (NoSuchFieldError e) {
			}
			try {
				ret[ScaleType.CENTER_CROP.ordinal()] = 2;
			} catch (NoSuchFieldError e) {
			}
			try {
				ret[ScaleType.CENTER_INSIDE.ordinal()] = 3;
			} catch (NoSuchFieldError e) {
			}
			try {
				ret[ScaleType.FIT_CENTER.ordinal()] = 4;
			} catch (NoSuchFieldError e) {
			}
			try {
				ret[ScaleType.FIT_END.ordinal()] = 5;
			} catch (NoSuchFieldError e) {
			}
			try {
				ret[ScaleType.FIT_START.ordinal()] = 6;
			} catch (NoSuchFieldError e) {
			}
			try {
				ret[ScaleType.FIT_XY.ordinal()] = 7;
			} catch (NoSuchFieldError e) {
			}
			try {
				ret[ScaleType.MATRIX.ordinal()] = 8;
			} catch (NoSuchFieldError e) {
			}
			scaleTypeOrdinals = ret;
		}
		return ret;
	}
}
