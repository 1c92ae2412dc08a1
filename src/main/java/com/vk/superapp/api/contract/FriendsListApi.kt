package com.vk.superapp.api.contract

import com.google.gson.JsonObject
import io.reactivex.rxjava3.core.Observable

/**
 * Every call reports a Boolean result except getListName, whose value is untyped and nullable.
 */
interface FriendsListApi {

    fun addFriendsToList(friendsUsers: List<JsonObject>): Observable<Boolean>

    fun getListName(getFriendsList: String, zero: Long): Observable<Any>

    fun deleteFriendsList(zero: Long): Observable<Boolean>

    fun removeFriends(usersForRequest: List<JsonObject>): Observable<Boolean>

    fun inviteFriends(invitesForRequest: List<JsonObject>): Observable<Boolean>

    fun blockFriends(select: List<JsonObject>): Observable<Boolean>

}
