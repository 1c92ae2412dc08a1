package com.vk.superapp.api.contract

import com.google.gson.JsonObject as m_2
import io.reactivex.rxjava3.core.Observable as n_2

/**
 * Every call reports a Boolean result except getListName, whose value is untyped and nullable.
 */
interface FriendsListApi {

    fun addFriendsToList(friendsUsers: List<m_2>): n_2<Boolean>

    fun getListName(getFriendsList: String, zero: Long): n_2<Any>

    fun deleteFriendsList(zero: Long): n_2<Boolean>

    fun removeFriends(usersForRequest: List<m_2>): n_2<Boolean>

    fun inviteFriends(invitesForRequest: List<m_2>): n_2<Boolean>

    fun blockFriends(select: List<m_2>): n_2<Boolean>

}
