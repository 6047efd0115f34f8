/*
 * A destination-bound producer typed for reply messages; it adds nothing to its parent.
 */
package com.belbetro.apollofw.jms.productor.protobuf;

import com.google.protobuf.GeneratedMessage;

public class JmsResponsePbProductor<A extends GeneratedMessage> extends JmsDestPbProductor<A> {

}
