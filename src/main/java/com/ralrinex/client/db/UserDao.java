/*
 * Binds BaseDao to User through the type argument its constructor reads.
 */
package com.ralrinex.client.db;

public class UserDao extends BaseDao<User>{
}
