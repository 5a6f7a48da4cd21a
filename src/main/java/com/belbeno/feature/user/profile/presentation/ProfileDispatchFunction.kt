@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.belbeno.feature.user.profile.presentation

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.internal.isInterface
import kotlinx.serialization.serializerOrNull
import kotlin.reflect.KClass

// Single function object that runs one of several bodies, chosen by caseId.
class ProfileDispatchFunction(val caseId: Int) : Function1<Any?, Any?> {

    /**
     * Any caseId other than 0 to 5 falls to the last branch, which does the same as case 5.
     */
    @OptIn(InternalSerializationApi::class)
    override fun invoke(arg: Any?): Any? = when (caseId) {
        // Cases 0 to 2 cast arg to String, so null or any other type throws.
        0  -> discardTextChange(arg as String)
        1  -> handleTextChange(arg as String)
        2  -> handleTextInput(arg as String)
        3  -> {
            // Serializer for the class, or a polymorphic one if it is an interface
            val kc = arg as KClass<*>
            // Returns null when the class has no serializer and is not an interface.
            kc.serializerOrNull() ?: if (kc.isInterface()) PolymorphicSerializer(kc) else null
        }
        4  -> {
            // Same lookup as case 3, wrapped as nullable
            val kc = arg as KClass<*>
            val serializer: KSerializer<*>? = kc.serializerOrNull()
                ?: if (kc.isInterface()) PolymorphicSerializer(kc) else null
            // This cast only exposes nullable; it is unchecked and cannot fail, and a null lookup
            // stays null.
            @Suppress("UNCHECKED_CAST")
            (serializer as KSerializer<Any>?)?.nullable
        }
        5  -> {
            // Only checks the argument type and adds nothing to the builder.
            arg as ClassSerialDescriptorBuilder
            Unit
        }
        else -> {
            arg as ClassSerialDescriptorBuilder
            Unit
        }
    }
}
