/*
 * Generic ActiveAndroid data access for one model type, inherited by the DAOs in this package. The
 * constructor finds the model class from the subclass's type argument. Each query builds a Select,
 * Delete or Update on that class, with one bound "column = ?" condition per property passed.
 */
package com.ralrinex.client.db;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.query.Delete;
import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;

import java.lang.reflect.ParameterizedType;
import java.util.List;

/**
 * 所有表的crud操作封装在这里
 *
 * 定义公有的增删改查方法
 *
 * 要实现的话就传入泛型
 */

public class BaseDao<T extends Model>{
	private Class<T> entityClass;
	public BaseDao() {
		// Works only through a subclass that fixes T, as UserDao extends BaseDao<User> does; a
		// plain new BaseDao<User>() has no parameterized superclass, and the cast throws.
		entityClass=(Class<T>) ((ParameterizedType)getClass() .getGenericSuperclass()).getActualTypeArguments()[0];
	}

	private Class<T> getEntityClass(){
		return entityClass;
	}

	 /**
     * 添加一个新的实体对象
     */
	public void add(T item) {
		item.save();
	}

	/**
     * 用于添加多个实体对象
     */
	public void add(List<T> list) {
		// All saves share one transaction: setTransactionSuccessful is reached only if every save
		// returns, so an exception makes endTransaction in finally roll back the whole list.
		ActiveAndroid.beginTransaction();
        try {
		    for (T item : list) {
		        item.save();
		    }
		    ActiveAndroid.setTransactionSuccessful();;
        }finally {
        	ActiveAndroid.endTransaction();
        }
	}

	/**
     * 根据id删除一个实体对象
     */
	public void delete(int id) {
		T item=Model.load(getEntityClass(), id);//通过id加载一个实体对象
		if (item != null) {
			item.delete();
		}
	}

	public void delete(T item) {
		item.delete();
	}

	  /**
     * 根据条件删除实体对象
     */
	public void delete(String propertyName, String value) {
		// propertyName is joined into the SQL as a column name while value is bound to the
		// placeholder, so callers pass column constants such as AppDataField.KEY_COLUMN.
		new Delete().from(getEntityClass()).where(propertyName +" = ?",value).execute();
	}

	/**
     * 用于删除多个实体对象
     */
	public void delete(List<T> list){
		ActiveAndroid.beginTransaction();
        try {
		    for (T item : list) {
		        item.delete();
		    }
		    ActiveAndroid.setTransactionSuccessful();;
        }finally {
        	ActiveAndroid.endTransaction();
        }
	}

	/**
     * 随机得到一条数据库记录
     * @return
     */
	public T getRandom(){
       return new Select().from(getEntityClass()).orderBy("RANDOM()").executeSingle();
	}

	/**
     * 用于获得表中所有的实体对象
     */
	public List<T> query() {
	   return	new Select().from(getEntityClass()).execute();
	}
	
	/**
     * 查询符合条件的记录
     */
	public List<T> query(String propertyName, String value) {
		return new Select().from(getEntityClass()).where(propertyName +" = ?",value) .execute();
	}
	
	 /**
     * 查询符合条件的记录
     */
	public List<T> query(String[] propertyName, String[] value) {
		// Names and values are read in pairs by index, so value must be at least as long as
		// propertyName.
		From from  =  new Select().from(getEntityClass());
		for (int i=0;i<propertyName.length;i++) {
            from.where(propertyName[i] +" = ?",value[i]);
        }
        return from.execute();
	}

	 /**
     * 得到库里的第一条记录
     */
	public T queryOne(){
	   return new Select().from(getEntityClass()).executeSingle();
	}

	/**
     * 得到符合条件的第一条记录
     * @param propertyName
     * @param value
     * @return
     */
	public T queryOne(String propertyName, String value){
        // executeSingle yields one matching row, or null when none match; AppDataDao relies on the
        // null to detect a missing key.
        return new Select().from(getEntityClass()).where(propertyName +" = ?",value).executeSingle();
	}

     /**
     * 更新一个实体对象
     */
	public void update(int id) {
	    T item=Model.load(getEntityClass(), id);
	    item.save();
	}

	/**
     * 更新一个实体对象
     */
	public void update(T item) {
	   item.save();
	}

    /**
   * 根据条件更新字段
   */
	public void update(String wherekey, String wherevalue,String setkey, String setvalue) {
     new Update(getEntityClass()).set(setkey +" = ?",setvalue) .where(wherekey +" = ?",wherevalue).execute();
	}

}
