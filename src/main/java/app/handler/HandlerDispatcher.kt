package app.handler

import ca.a1_2
import ca.c2_2
import ca.r0_2
import kotlin.coroutines.CoroutineContext

/**
 * This class performs no dispatch by itself but used to tag dispatchers that support [r0_2] features.
 */
abstract class HandlerDispatcher : c2_2(), r0_2 {

     /**
      * Forwards unchanged arguments straight to the shared r0_2.a_2.a implementation.
      */
     override fun j(
         timeMillis: Long,
         block: Runnable,
         context: CoroutineContext
     ): a1_2 =
         r0_2.a_2.a(timeMillis, block, context)
 }
