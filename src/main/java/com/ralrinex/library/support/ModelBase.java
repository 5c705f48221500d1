/*
 * Abstract base for stored models that adds nothing to ActiveAndroid's Model.
 */
package com.ralrinex.library.support;

import com.activeandroid.Model;

abstract public class ModelBase extends Model {

}
