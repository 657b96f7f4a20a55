// Stub for WorkManager's database: only passed around here.
package androidx.work.impl;

/**
 * Empty here, unlike WorkManager's, which is a Room database with its DAOs.
 */
public abstract class WorkDatabase {
}
