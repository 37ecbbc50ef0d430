// PLACEHOLDER: replaced by issue 10
package ru.talneren.superdom.presentation.activity

import androidx.appcompat.app.AppCompatActivity

class SelectPlaceActivity : AppCompatActivity()
