/*
 * Holds a company's id and title; as a data class, its equality compares both.
 */
package ru.talneren.superdom.presentation.presenter

data class CompanyModel(val id: String, val title: String)
