package net.galrario.framework.network;

/**
 * The common type of what a DoRequestHandle parses out of a reply.
 */
public interface NetworkData {

}
