package com.lorrerel.profinanceapi.domain.enums;

/**
 * ExerciseStatus.
 */
public final class ExerciseStatus {

}
