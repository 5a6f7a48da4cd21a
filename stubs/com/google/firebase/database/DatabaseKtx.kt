// Stand-in for the Realtime Database KTX extension DataSnapshot.getValue<T>().
package com.google.firebase.database

inline fun <reified T> DataSnapshot.getValue(): T? = getValue(T::class.java)
